/*
 * Handles sign-in by SMS code: one call requests a code and starts a 60-second countdown on the
 * button, the other logs in and stores the session in SpUtil. Both show loading first and hide it
 * on success and on completion.
 */
package com.jalritix.etc95022.transference.presenter;

import android.text.TextUtils;
import android.widget.TextView;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.common.util.CountDownButtonHelperWithColor;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.transference.api.LoginApi;
import com.jalritix.etc95022.transference.bean.LoginDataBean;
import com.jalritix.etc95022.transference.view.LoginView;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {
    LoginApi api = new LoginApi();


    public void getSmsCode(final TextView tv, Map<String, String> params) {
        mView.showLoading();
        api.getSmsCode(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                ToastUtil.showToast("验证码发送成功");
                // Deselects the button, then CountDownButtonHelperWithColor counts it down from 60
                // in steps of 1 with the given suffix text.
                tv.setSelected(false);
                new CountDownButtonHelperWithColor(tv, "后重试", 60, 1).start();
                mView.hildeLoading();
                mView.getSmsCodeSuccess(result);
            }

            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }
        });
    }


    public void login(Map<String, String> params) {
        mView.showLoading();
        api.login(params).subscribe(new RxSubscriber<LoginDataBean>() {
            @Override
            public void _onNext(LoginDataBean result) {
                ToastUtil.showToast("登录成功");
                mView.hildeLoading();

                // loginSuccess runs before the session values below are written, so the view's
                // callback cannot yet read them from SpUtil.
                mView.loginSuccess(result);
                // The login time is stored as a String of epoch milliseconds.
                SpUtil.put("loginTime",""+System.currentTimeMillis());
                SpUtil.put("sp_is_login",true);
                SpUtil.put("loginMobile",result.getUserMobileView());
                SpUtil.put("sp_user_id",result.getUserId());
                // An empty nickname leaves any previously stored one in place.
                if (!TextUtils.isEmpty(result.getNickName())){
                    SpUtil.put("nickName",result.getNickName());
                }
                SpUtil.put("token",result.getToken());
                SpUtil.put("tokenTime",result.getTokenTime());
            }

            // Shows the error message as a toast; super is not called, so RxSubscriber's own
            // handling is skipped.
            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(e.getMessage());
                mView.hildeLoading();

            }

            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }
        });
    }



}
