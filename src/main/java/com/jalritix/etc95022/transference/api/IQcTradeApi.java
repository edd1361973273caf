/*
 * Declares the etcpay endpoints for checking card status, initialising a card load and reporting
 * its completion, each returning its own bean. TradeApiServer repeats these three declarations
 * with the same paths.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IQcTradeApi {

    String url = "https://api.service.example/";

    //查询卡片状态
    @POST("etcpay/appTrans/appTranserSearch")
    Observable<CardBalanceQueryBean> checkSn(@Body Map map);

    //初始化交易接口
    @POST("etcpay/appTrans/etcCardQcInit")
    Observable<QcInitBean> etcCardQcInit(@Body Map map);

    //圈存完成调用接口
    @POST("etcpay/appTrans/etcCardQcFinish")
    Observable<QcCardSuccessBean> etcCardQcFinish(@Body Map map);
}
