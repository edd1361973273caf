/*
 * Callback that receives the DistenseRecordBean list from DistenseRecordPresent once its request
 * emits data.
 */
package com.jalritix.etc95022.me.ui.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.me.ui.bean.DistenseRecordBean;

import java.util.List;

public interface DistenseRecordView extends BaseView {

    void  distenseRecordSuccess(List<DistenseRecordBean> data);
}
