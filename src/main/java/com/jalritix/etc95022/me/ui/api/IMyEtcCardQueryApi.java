/*
 * Posts a parameter map as the body to the activate service's order query path and parses the
 * reply as a list of the bean type MyetcCardAdapter renders.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IMyEtcCardQueryApi {
    String url = "https://etc-service.example/";
    @POST("etcmobile-95022/app-activate-serv/activeOrderQuery")
    Observable<List<MyEtcCardBean>> getMyEtcList(@Body Map param);
}
