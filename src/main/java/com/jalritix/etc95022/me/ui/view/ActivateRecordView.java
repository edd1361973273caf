/*
 * Callback through which ActivateRecordPresent delivers the fetched list of ActiveDetailBean
 * records, after loading is hidden.
 */
package com.jalritix.etc95022.me.ui.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import java.util.List;

public interface ActivateRecordView extends BaseView {
    void activeOrderQuery(List<ActiveDetailBean> data);
}
