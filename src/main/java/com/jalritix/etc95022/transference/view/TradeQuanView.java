/*
 * Receives TradeQuancunPresenter's results: each of its three requests has its own bean callback,
 * and all three share onError, which gets only the exception message.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;

public interface TradeQuanView extends BaseView {
    void onError(String message);
    void checkSnSuccess(CardBalanceQueryBean checkSnBean);
    void qcInitBean(QcInitBean  qcInitBean);
    void qcCardSuccessBean(QcCardSuccessBean qcCardSuccessBean);
}
