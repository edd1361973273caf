/*
 * Saves OCR results: shows loading, passes the raw String reply to the view and hides loading on
 * completion. Errors fall through to RxSubscriber's own handling, as onError is not overridden.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.transference.api.OcrDataSaveApi;
import com.jalritix.etc95022.transference.view.OcrSaveDataView;

import java.util.Map;

public class OcrDataSavePresenter extends BasePresenter<OcrSaveDataView> {
    OcrDataSaveApi api = new OcrDataSaveApi();
    public void activeOrderOcrInfoSave(Map<String, String> params) {

        mView.showLoading();
        api.activeOrderOcrInfoSave(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                mView.activeOrderOcrInfoSaveSuccess(result);
            }

            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }
        });
    }
}
