/*
 * Drives image recognition, image upload and saving of recognized data, each showing loading
 * before its request. The first two take Object-valued params and return the caller's type along
 * with the raw String reply, so the view can tell which image a result belongs to. The save takes
 * String params and returns a typed SaveOcrDataBean. Loading is hidden on completion in all three.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.common.util.LogUtils;
import com.jalritix.etc95022.transference.api.RecoognitionApi;
import com.jalritix.etc95022.transference.bean.SaveOcrDataBean;
import com.jalritix.etc95022.transference.view.RecognitionView;

import java.util.Map;

public class RecognitionPresenter extends BasePresenter<RecognitionView> {

    RecoognitionApi api = new RecoognitionApi();
    /**
     * type is echoed back so the view knows which image was recognized. Errors are logged, hide
     * loading and go to RxSubscriber's default handling.
     */
    public void recoognitionApi(final int type, Map<String, Object> params) {

        mView.showLoading();
        api.ocrImgRecognition(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String s) {
                mView.recognitionSuccess(type,s);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("错误提示：："+e.getMessage());
                mView.hildeLoading();
                super.onError(e);
            }

            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }
        });


    }
    public void imgUpload(Map<String, Object> params,final int type) {

        mView.showLoading();
        api.imgUpload(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String s) {
                mView.imgUploadSuccess(type,s);
            }

            // Errors go only to RxSubscriber's default handling; unlike recoognitionApi, nothing
            // is logged or hidden here.
            @Override
            public void onError(Throwable e) {
                super.onError(e);

            }

            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }
        });
    }
    public void activeOrderOcrInfoSave(Map<String, String> params) {

        mView.showLoading();
        // Unlike OcrDataSavePresenter, which receives a raw String, this save delivers a parsed
        // SaveOcrDataBean.
        api.activeOrderOcrInfoSave(params).subscribe(new RxSubscriber<SaveOcrDataBean>() {
            @Override
            public void _onNext(SaveOcrDataBean result) {
                mView.activeOrderOcrInfoSaveSuccess(result);
            }

            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }
        });
    }
}
