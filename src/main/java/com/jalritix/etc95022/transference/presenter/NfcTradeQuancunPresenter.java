/*
 * Wraps three card calls, checkSn and the Qc init and finish steps. Each returns a JSON String
 * that is parsed with Gson into a bean before reaching the view. Errors pass only the throwable's
 * message to mView.onError; no loading indicator is touched and completion does nothing.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.transference.api.NfcQcTradeApi;
import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;
import com.jalritix.etc95022.transference.view.TradeQuanView;
import com.google.gson.Gson;

import java.util.Map;

public class NfcTradeQuancunPresenter extends BasePresenter<TradeQuanView> {
    private NfcQcTradeApi api = new NfcQcTradeApi();
    public void checkSn(Map<String,String> params ) {
        api.checkSn(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                // The checkSn reply is read as a CardBalanceQueryBean; a null body gives a null
                // bean.
                CardBalanceQueryBean cardBalanceQueryBean = new Gson().fromJson(result, CardBalanceQueryBean.class);
                mView.checkSnSuccess(cardBalanceQueryBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void etcCardQcInit(Map<String,String> params ) {
        api.etcCardQcInit(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                // Each response builds its own Gson instance; none is shared across calls.
                QcInitBean qcInitBean = new Gson().fromJson(result, QcInitBean.class);
                mView.qcInitBean(qcInitBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onCompleted() {

            }
        });
    }


    public void etcCardQcFinish(Map<String,String> params ) {
        api.etcCardQcFinish(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                // The finish step's reply becomes a QcCardSuccessBean for mView.qcCardSuccessBean.
                QcCardSuccessBean qcCardSuccessBean = new Gson().fromJson(result, QcCardSuccessBean.class);
                mView.qcCardSuccessBean(qcCardSuccessBean);
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onCompleted() {

            }
        });
    }
}
