/*
 * Declares Retrofit POST endpoints for querying the activation order, creating an account and
 * adding a vehicle. Each takes a Map body and returns the response as String, with no typed bean.
 */
package com.jalritix.etc95022.transference.api;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IInfoQueryApi {

    String url = "https://api.service.example/";

    //开卡流程查询接口
    @POST("etcmobile-95022/app-activate-serv/activeOrderQuery")
    Observable<String> activeOrderQuery(@Body Map map);
    //开通账户
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2AcctCreate")
    Observable<String> activeOrderOper2AcctCreate(@Body Map map);
    //车辆信息新增
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2VehicleCreate")
    Observable<String> addVehicle(@Body Map map);
}
