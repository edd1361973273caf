/*
 * Drives eight requests against WriteCardApi, four for the card and four for the OBU, numbered
 * First to Four, and hands each reply to the matching WriteCardView callback. First and Four
 * replies reach the view as raw strings, while Sec and Thir replies arrive as typed beans. Every
 * failure funnels into the single onError(String), so the view cannot tell from that callback
 * which step failed. The presenter never starts one step from another, so each step runs only when
 * its method is called.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.common.util.LogUtils;
import com.jalritix.etc95022.transference.api.WriteCardApi;
import com.jalritix.etc95022.transference.bean.Write15CardBean;
import com.jalritix.etc95022.transference.bean.Write16CardBean;
import com.jalritix.etc95022.transference.bean.WriteCarBean;
import com.jalritix.etc95022.transference.bean.WriteInfoBean;
import com.jalritix.etc95022.transference.view.WriteCardView;

import java.util.Map;

public class WriteCardPresenter extends BasePresenter<WriteCardView>{
    /**
     * Shared by all eight methods. The presenter holds no other state, so each step must carry
     * everything it needs in its own map.
     */
    private WriteCardApi api = new WriteCardApi();

    /**
     * A success string goes unchanged to activeOrderOper2EtcCardFirstSuccess, the only card
     * callback with a Success suffix.
     */
    public void activeOrderOper2EtcCardFirst(Map<String, String> map) {

        api.activeOrderOper2EtcCardFirst(map).subscribe(new RxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(String  result) {

                mView.activeOrderOper2EtcCardFirstSuccess(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void activeOrderOper2EtcCardSec(Map<String, String> map) {
        // Unlike the first step, the reply here arrives as a Write16CardBean before reaching the
        // view.
        api.activeOrderOper2EtcCardSec(map).subscribe(new RxSubscriber<Write16CardBean>() {
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(Write16CardBean  result) {

                mView.activeOrderOper2EtcCardSec(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void activeOrderOper2EtcCardThir(Map<String, String> map) {
        // The third card step yields a Write15CardBean rather than the 16-named bean of step two.
        api.activeOrderOper2EtcCardThir(map).subscribe(new RxSubscriber<Write15CardBean>() {
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(Write15CardBean  result) {

                mView.activeOrderOper2EtcCardThir(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void activeOrderOper2EtcCardFour(Map<String, String> map) {

        // The fourth card step returns a plain string, like the first, and its errors go through
        // the same onError.
        api.activeOrderOper2EtcCardFour(map).subscribe(new RxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(String  result) {

                mView.activeOrderOper2EtcCardFour(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }


    public void activeOrderOper2EtcObuFirst(Map<String, String> map) {
        // The OBU steps mirror the card steps: the first and fourth yield strings, and the second
        // and third yield beans.
        api.activeOrderOper2EtcObuFirst(map).subscribe(new RxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {

                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(String result) {

                mView.activeOrderOper2EtcObuFirstSuccess(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void activeOrderOper2EtcObuSec(Map<String, String> map) {
        api.activeOrderOper2EtcObuSec(map).subscribe(new RxSubscriber<WriteCarBean>() {
            @Override
            public void onError(Throwable e) {
                // Only this OBU step logs the error message before passing it on.
                LogUtils.e("错误信息：：："+e.getMessage());
                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(WriteCarBean result) {

                mView.activeOrderOper2EtcObuSec(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void activeOrderOper2EtcObuThir(Map<String, String> map) {
        api.activeOrderOper2EtcObuThir(map).subscribe(new RxSubscriber<WriteInfoBean>() {
            @Override
            public void onError(Throwable e) {

                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(WriteInfoBean result) {

                mView.activeOrderOper2EtcObuThir(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void activeOrderOper2EtcObuFour(Map<String, String> map) {

        api.activeOrderOper2EtcObuFour(map).subscribe(new RxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {

                mView.onError(e.getMessage());
            }

            @Override
            public void _onNext(String  result) {
                // Only this last OBU step hides the loading indicator itself, and it does so
                // before the view callback. The other seven leave the indicator to the view, and
                // none of the eight hide it on error.
                mView.hildeLoading();
                mView.activeOrderOper2EtcObuFour(result);
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

}
