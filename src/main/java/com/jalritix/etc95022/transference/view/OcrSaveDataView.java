/*
 * A single callback that receives the OCR info save reply as a raw JSON string.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;

public interface OcrSaveDataView extends BaseView {

    void activeOrderOcrInfoSaveSuccess(String json);
}
