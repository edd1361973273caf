/*
 * Passes caller-built parameter maps to QcTradeApi for three requests (checkSn, etcCardQcInit and
 * etcCardQcFinish) and routes each reply to the TradeQuanView held in mView from BasePresenter.
 * Each method subscribes once to the API result. A success value goes to the view method paired
 * with that request. Any error goes to the shared onError with only the exception message. The
 * presenter keeps no state beyond the api instance and does not enforce any order between the
 * three calls.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.transference.api.QcTradeApi;
import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;
import com.jalritix.etc95022.transference.view.TradeQuanView;

import java.util.Map;

public class TradeQuancunPresenter extends BasePresenter<TradeQuanView> {
   /**
    * One API client per presenter, created with it and reused by every request.
    */
   private QcTradeApi api = new QcTradeApi();

    public void checkSn(Map<String, String> map) {
        api.checkSn(map).subscribe(new RxSubscriber<CardBalanceQueryBean>() {
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(CardBalanceQueryBean cardBalanceQueryBean) {

                mView.checkSnSuccess(cardBalanceQueryBean);
            }

            // Nothing happens on completion, so the view learns of the end only through _onNext or
            // onError.
            @Override
            public void _onCompleted() {

            }
        });
    }

    public void etcCardQcInit(Map<String, String> map) {
        api.etcCardQcInit(map).subscribe(new RxSubscriber<QcInitBean>() {
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(QcInitBean qcInitBean) {

                mView.qcInitBean(qcInitBean);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void etcCardQcFinish(Map<String, String> map) {

        api.etcCardQcFinish(map).subscribe(new RxSubscriber<QcCardSuccessBean>() {
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(QcCardSuccessBean qcCardSuccessBean) {
                mView.qcCardSuccessBean(qcCardSuccessBean);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

}
