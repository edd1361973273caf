/*
 * Login screen callbacks: the SMS code request yields a string, while login yields a
 * LoginDataBean.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.transference.bean.LoginDataBean;

public interface LoginView extends BaseView {
    void getSmsCodeSuccess(String code);
    void loginSuccess(LoginDataBean data);
}
