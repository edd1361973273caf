/*
 * Image upload and recognition report only a code and a message, while saving the OCR info
 * delivers a parsed SaveOcrDataBean.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.transference.bean.SaveOcrDataBean;

public interface RecognitionView extends BaseView {


    void imgUploadSuccess(int code, String errorMsg);
    void recognitionSuccess(int code, String errorMsg);
    void activeOrderOcrInfoSaveSuccess(SaveOcrDataBean saveOcrDataBean);
}
