/*
 * Runs the card and OBU activation requests, each in a first and a second step, and hands each
 * result to the matching view callback. Every method subscribes to its API call with an
 * RxSubscriber whose onError passes only the throwable's message to the view. No loading indicator
 * is shown or hidden here, and completion does nothing.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.transference.api.ActiveCardObuApi;
import com.jalritix.etc95022.transference.bean.ActiveCardBean;
import com.jalritix.etc95022.transference.bean.ActiveObuBean;
import com.jalritix.etc95022.transference.view.ActiveCardObuView;

import java.util.Map;

public class ActiveCardObuCardPresenter extends BasePresenter<ActiveCardObuView> {
    /**
     * One API instance per presenter, shared by all four calls.
     */
    private ActiveCardObuApi api = new ActiveCardObuApi();


    /**
     * The first card step yields a typed ActiveCardBean; the second step yields only a raw String.
     */
    public void activeOrderOper2EtcCardActiveFirst(Map<String, String> params ) {
        api.activeOrderOper2EtcCardActiveFirst(params).subscribe(new RxSubscriber<ActiveCardBean>() {
            @Override
            public void _onNext(ActiveCardBean result) {
                mView.activeOrderOper2EtcCardActiveFirstSuccess(result);

            }

            // Overriding onError without calling super keeps RxSubscriber's own error handling
            // from running.
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onCompleted() {
            }
        });
    }


    public void activeOrderOper2EtcCardActiveSec(Map<String, String> params ) {
        api.activeOrderOper2EtcCardActiveSec(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                mView.activeOrderOper2EtcCardActiveSecSuccess(result);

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


    /**
     * Same pattern for the OBU: the first step is typed as ActiveObuBean, the second step is a raw
     * String.
     */
    public void activeOrderOper2EtcObuActiveFirst(Map<String, String> params ) {
        api.activeOrderOper2EtcObuActiveFirst(params).subscribe(new RxSubscriber<ActiveObuBean>() {
            @Override
            public void _onNext(ActiveObuBean result) {
                mView.activeOrderOper2EtcObuActiveFirstSuccess(result);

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


    public void activeOrderOper2EtcObuActiveSec(Map<String, String> params ) {
        api.activeOrderOper2EtcObuActiveSec(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                // This callback has no Success suffix, unlike the other three.
                mView.activeOrderOper2EtcObuActiveSec(result);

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
