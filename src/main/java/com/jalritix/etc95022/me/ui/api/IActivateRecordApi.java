/*
 * Uses the same POST path as IActivateDetailApi but reads the response as a list, so the server's
 * body shape decides which of the two can parse it.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IActivateRecordApi {
    String url = "https://etc-service.example/";
    @POST("etcmobile-95022/app-activate-serv/activeOrderQuery")
    Observable<List<ActiveDetailBean>> activeOrderQuery(@Body Map param);
}
