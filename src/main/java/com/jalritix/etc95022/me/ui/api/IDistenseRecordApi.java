/*
 * Declares one Retrofit POST to the etcbill service; the map sent as the body is named userTel,
 * and the reply parses as a list of record beans.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.etc95022.me.ui.bean.DistenseRecordBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IDistenseRecordApi {
    String url = "https://etc-service.example/";
    @POST("etcmobile-95022/app-etcbill-serv/activeOrderMyEtcRecordQuery")
    Observable<List<DistenseRecordBean>> distenseRecord(@Body Map userTel);
}
