/*
 * Callbacks for a two-step card activation and a two-step OBU activation: each first step delivers
 * a bean, each second step a plain string, and failures arrive as a message through onError.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.transference.bean.ActiveCardBean;
import com.jalritix.etc95022.transference.bean.ActiveObuBean;

public interface ActiveCardObuView extends BaseView {
    void onError(String msg);
    void activeOrderOper2EtcCardActiveFirstSuccess(ActiveCardBean bean);
    void activeOrderOper2EtcCardActiveSecSuccess(String  bean);
    void activeOrderOper2EtcObuActiveFirstSuccess(ActiveObuBean  bean);
    void activeOrderOper2EtcObuActiveSec(String  bean);
}
