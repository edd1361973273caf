/*
 * Declares Retrofit POST endpoints for OCR image recognition, for saving the recognised image and
 * for saving OCR info. The save path matches IOcrDataSaveApi, but here its response is read as
 * SaveOcrDataBean.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.etc95022.transference.bean.SaveOcrDataBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IOCRRecognitionApi {

    String url = "https://api.service.example/";

    //OCR识别信息保存
    @POST("etcmobile-95022/app-activate-serv/activeOrderOcrInfoSave")
    Observable<SaveOcrDataBean> activeOrderOcrInfoSave(@Body Map map);

    //OCR影像识别
    @POST("ocr/H5/ocrImgRecognition")
    Observable<String> ocrImgRecognition(@Body Map map);

    //识别图片保存
    @POST("issue/imgUpload/imgUpload")
    Observable<String> imgUpload(@Body Map map);

}
