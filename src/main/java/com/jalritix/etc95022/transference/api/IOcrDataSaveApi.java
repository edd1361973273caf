/*
 * Declares the OCR info save endpoint with the response kept as a raw String. IOCRRecognitionApi
 * maps the same path to SaveOcrDataBean.
 */
package com.jalritix.etc95022.transference.api;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IOcrDataSaveApi {

    String url = "https://api.service.example/";

    //OCR识别信息保存
    @POST("etcmobile-95022/app-activate-serv/activeOrderOcrInfoSave")
    Observable<String> activeOrderOcrInfoSave(@Body Map map);
}
