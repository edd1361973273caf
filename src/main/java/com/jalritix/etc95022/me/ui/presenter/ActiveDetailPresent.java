/*
 * Fetches a single ActiveDetailBean through ActivateDetailApi for the given request parameters and
 * hands it to ActivateDetailView. The view's loading indicator is shown at the call and hidden
 * when a result or completion arrives.
 */
package com.jalritix.etc95022.me.ui.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.me.ui.api.ActivateDetailApi;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.me.ui.view.ActivateDetailView;

import java.util.Map;

public class ActiveDetailPresent extends BasePresenter<ActivateDetailView> {

    ActivateDetailApi recordApi = new ActivateDetailApi();

    public void activeOrderQuery(Map<String, String> map) {
        mView.showLoading();
        recordApi.activeOrderQuery(map).subscribe(new RxSubscriber<ActiveDetailBean>() {
            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }

            @Override
            public void _onNext(ActiveDetailBean data) {
                // Loading is hidden before the item is delivered, so the view has already left the
                // loading state when activeOrderQuery runs.
                mView.hildeLoading();
                mView.activeOrderQuery(data);
            }
        });
    }
}
