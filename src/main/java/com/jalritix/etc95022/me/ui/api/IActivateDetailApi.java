/*
 * Declares a Retrofit POST whose map argument becomes the request body; the relative path resolves
 * against the base URL given to the proxy builder.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IActivateDetailApi {
    String url = "https://etc-service.example/";
    @POST("etcmobile-95022/app-activate-serv/activeOrderQuery")
    Observable<ActiveDetailBean> activeOrderQuery(@Body Map param);
}
