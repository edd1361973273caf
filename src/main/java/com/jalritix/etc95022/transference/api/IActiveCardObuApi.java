/*
 * Declares the Retrofit POST endpoints for activating an IC card and an OBU, each in a first and
 * second step, with a Map sent as the request body. The first steps map the response to a bean,
 * and the second steps return it as String.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.etc95022.transference.bean.ActiveCardBean;
import com.jalritix.etc95022.transference.bean.ActiveObuBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IActiveCardObuApi {

    /**
     * Base URL handed to createApi, against which the relative paths below are resolved.
     */
    String url = "https://api.service.example/";

    //IC卡第一步
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcCardActiveFirst")
    Observable<ActiveCardBean> activeOrderOper2EtcCardActiveFirst(@Body Map map);
    //IC卡第二步
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcCardActiveSec")
    Observable<String> activeOrderOper2EtcCardActiveSec(@Body Map map);
    //OBU第一步
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcObuActiveFirst")
    Observable<ActiveObuBean> activeOrderOper2EtcObuActiveFirst(@Body Map map);
    //OBU第二步
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcObuActiveSec")
    Observable<String> activeOrderOper2EtcObuActiveSec(@Body Map map);
}
