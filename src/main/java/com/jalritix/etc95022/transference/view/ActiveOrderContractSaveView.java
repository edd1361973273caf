/*
 * Receives the raw JSON strings from the contract query and save requests; WxSignApplyPresenter
 * calls both.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;

public interface ActiveOrderContractSaveView extends BaseView{
    void activeOrderContactQuery(String json);
    void activeOrderContactSave(String json);
}
