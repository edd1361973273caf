/*
 * Callback through which ActiveDetailPresent delivers one fetched ActiveDetailBean to the screen.
 */
package com.jalritix.etc95022.me.ui.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

public interface ActivateDetailView extends BaseView {
    void activeOrderQuery(ActiveDetailBean data);
}
