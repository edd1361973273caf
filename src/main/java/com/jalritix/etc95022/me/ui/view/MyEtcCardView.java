/*
 * Callback that receives the MyEtcCardBean list fetched by MyEtcCardPresent, called after loading
 * is hidden.
 */
package com.jalritix.etc95022.me.ui.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;

import java.util.List;

public interface MyEtcCardView extends BaseView {
    void getMyEtcList(List<MyEtcCardBean> data);

}
