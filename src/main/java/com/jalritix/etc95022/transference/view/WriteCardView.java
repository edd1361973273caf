/*
 * Receives WriteCardPresenter's eight step results, card and OBU in matching order First through
 * Four. In each group the first and fourth results are strings and the middle two are beans, and
 * onError serves every step.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.transference.bean.Write15CardBean;
import com.jalritix.etc95022.transference.bean.Write16CardBean;
import com.jalritix.etc95022.transference.bean.WriteCarBean;
import com.jalritix.etc95022.transference.bean.WriteInfoBean;

public interface WriteCardView extends BaseView {
    void onError(String msg);
    void activeOrderOper2EtcCardFirstSuccess(String bean);
    void activeOrderOper2EtcCardSec(Write16CardBean bean);
    void activeOrderOper2EtcCardThir(Write15CardBean bean);
    void activeOrderOper2EtcCardFour(String bean);
    void activeOrderOper2EtcObuFirstSuccess(String bean);
    void activeOrderOper2EtcObuSec(WriteCarBean bean);
    void activeOrderOper2EtcObuThir(WriteInfoBean bean);
    void activeOrderOper2EtcObuFour(String bean);
}
