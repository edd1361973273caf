/*
 * Loads a list of MyEtcCardBean entries through MyEtcCardApi for the given parameters and hands it
 * to MyEtcCardView.getMyEtcList. Loading is shown first and hidden when data or completion
 * arrives.
 */
package com.jalritix.etc95022.me.ui.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.me.ui.api.MyEtcCardApi;
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;
import com.jalritix.etc95022.me.ui.view.MyEtcCardView;

import java.util.List;
import java.util.Map;

public class MyEtcCardPresent extends BasePresenter<MyEtcCardView> {

    MyEtcCardApi etcCardApi = new MyEtcCardApi();

    public void getMyetcList(Map<String, String> map) {
        mView.showLoading();
        etcCardApi.getMyEtcList(map).subscribe(new RxSubscriber<List<MyEtcCardBean>>() {
            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }

            @Override
            public void _onNext(List<MyEtcCardBean> data) {
                mView.hildeLoading();
                // The emitted list reaches the view as it is, because no emptiness check happens
                // here and an empty list is passed on unchanged.
                mView.getMyEtcList(data);
            }
        });
    }
}
