/*
 * Requests a list of DistenseRecordBean entries through DistenseRecordApi and passes them to
 * DistenseRecordView.distenseRecordSuccess. The map goes to the api call as the request
 * parameters, and the view's loading state brackets the request.
 */
package com.jalritix.etc95022.me.ui.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.me.ui.api.DistenseRecordApi;
import com.jalritix.etc95022.me.ui.bean.DistenseRecordBean;
import com.jalritix.etc95022.me.ui.view.DistenseRecordView;

import java.util.List;
import java.util.Map;

public class DistenseRecordPresent extends BasePresenter<DistenseRecordView> {


    DistenseRecordApi api = new DistenseRecordApi();

    public void distenseOrderQuery(Map<String, String> map){
        mView.showLoading();
        api.distenseRecord(map).subscribe(new RxSubscriber<List<DistenseRecordBean>>() {
            @Override
            public void _onCompleted() {
                // Hiding loading on completion covers a stream that finishes without emitting a
                // list, where _onNext never runs.
                mView.hildeLoading();
            }

            @Override
            public void _onNext(List<DistenseRecordBean> data) {
                mView.hildeLoading();
                mView.distenseRecordSuccess(data);
            }
        });
    }

}
