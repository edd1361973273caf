/*
 * The three success callbacks pass raw JSON strings, and the one error callback carries a numeric
 * code with the message.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;

public interface QueryInfoView extends BaseView {
    void activeOrderQuerySuccess(String json);
    void openCustomerSuccess(String json);
    void addVehicleSuccess(String json);
    void onError(int code, String errorMsgopenCustomer);

}
