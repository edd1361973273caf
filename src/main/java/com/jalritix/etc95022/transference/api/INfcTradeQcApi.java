/*
 * Declares Retrofit POST endpoints under finance/quanCun to check card status, initialise a load
 * and report it finished, all returning String. IQcTradeApi uses the same method names on other
 * paths.
 */
package com.jalritix.etc95022.transference.api;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface INfcTradeQcApi {

    String url = "https://api.service.example/";

    //查询卡片状态
    @POST("finance/quanCun/newappTranserSearch")
    Observable<String> checkSn(@Body Map map);

    //初始化交易接口
    @POST("finance/quanCun/newappTranserInit")
    Observable<String> etcCardQcInit(@Body Map map);

    //圈存完成调用接口
    @POST("finance/quanCun/transferReturn")
    Observable<String> etcCardQcFinish(@Body Map map);
}
