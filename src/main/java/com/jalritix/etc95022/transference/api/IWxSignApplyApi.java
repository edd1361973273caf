/*
 * Declares Retrofit POST endpoints for saving WeChat contract signing info and querying its
 * status, both returning String.
 */
package com.jalritix.etc95022.transference.api;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IWxSignApplyApi {

    String url = "https://api.service.example/";

    //新增微信签约信息接口
    @POST("etcpay/wechatContact/activeOrderContactSave")
    Observable<String> activeOrderContactSave(@Body Map map);

    //查询微信签约状态接口
    @POST("etcpay/wechatContact//activeOrderContactQuery")
    Observable<String> activeOrderContactQuery(@Body Map map);
}
