/*
 * Fetches a list of ActiveDetailBean records through ActivateRecordApi and delivers it to
 * ActivateRecordView, showing the view's loading state while the request runs. mView, inherited
 * from BasePresenter, is dereferenced at once, so it must be non-null before activeOrderQuery is
 * called.
 */
package com.jalritix.etc95022.me.ui.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.me.ui.api.ActivateRecordApi;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.me.ui.view.ActivateRecordView;

import java.util.List;
import java.util.Map;

public class ActivateRecordPresent extends BasePresenter<ActivateRecordView> {

    ActivateRecordApi recordApi = new ActivateRecordApi();

    public void activeOrderQuery(Map<String, String> map) {
        mView.showLoading();
        recordApi.activeOrderQuery(map).subscribe(new RxSubscriber<List<ActiveDetailBean>>() {
            @Override
            public void _onCompleted() {
                // Loading is hidden here and again in _onNext, so hildeLoading may run twice for
                // one request.
                mView.hildeLoading();
            }

            @Override
            public void _onNext(List<ActiveDetailBean> data) {
                mView.hildeLoading();
                mView.activeOrderQuery(data);
            }
        });
    }
}
