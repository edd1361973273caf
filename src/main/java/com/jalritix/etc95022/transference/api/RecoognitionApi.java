/*
 * Forwards OCR recognition, image upload and OCR info save calls to an IOCRRecognitionApi proxy,
 * and applies RxSchedulers.io_main() to each returned Observable.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.transference.bean.SaveOcrDataBean;

import java.util.Map;

import rx.Observable;

public class RecoognitionApi implements IOCRRecognitionApi{

    IOCRRecognitionApi api = ApiBuild.createApi(IOCRRecognitionApi.url,IOCRRecognitionApi.class);
    @Override
    public Observable<String> ocrImgRecognition(Map map) {
        return api.ocrImgRecognition(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> imgUpload(Map map) {
        return api.imgUpload(map).compose(RxSchedulers.io_main());
    }

    /**
     * Unlike OcrDataSaveApi, this save reads the response from the same endpoint path as
     * SaveOcrDataBean.
     */
    @Override
    public Observable<SaveOcrDataBean> activeOrderOcrInfoSave(Map map) {
        return api.activeOrderOcrInfoSave(map).compose(RxSchedulers.io_main());
    }
}
