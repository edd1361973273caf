/*
 * Runs the save and query requests for the contract signing through WxSignApplyApi and wraps each
 * one in the view's loading indicator. Both methods show loading before subscribing and hide it on
 * both success and error. Errors are shown as a toast instead of being sent to the view.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.transference.api.WxSignApplyApi;
import com.jalritix.etc95022.transference.view.ActiveOrderContractSaveView;

import java.util.Map;

public class WxSignApplyPresenter extends BasePresenter<ActiveOrderContractSaveView> {

    WxSignApplyApi api = new WxSignApplyApi();

    //保存微信签约
    public void activeOrderContactSave(Map<String, String> params) {
        mView.showLoading();
        // Only the save call sets a loading message; the query shows loading without setting one.
        mView.setLoadingMessage("签约跳转中…");
        api.activeOrderContactSave(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {

                // The error message is toasted directly, so the view gets no error callback and
                // only sees the indicator hidden.
                ToastUtil.showToast(e.getMessage());

                mView.hildeLoading();
            }

            @Override
            public void _onNext(String result) {
                // The indicator is hidden first, and then the raw string reply is passed unparsed
                // to the view.
                mView.hildeLoading();
                mView.activeOrderContactSave(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    //查询微信签约
    public void activeOrderContactQuery(Map<String, String> params) {
        mView.showLoading();
        api.activeOrderContactQuery(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                mView.hildeLoading();
            }

            @Override
            public void _onNext(String result) {
                mView.hildeLoading();
                mView.activeOrderContactQuery(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }
}
