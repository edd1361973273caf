/*
 * Declares Retrofit POST endpoints for the card load steps and the home data list, with no base
 * URL constant, so whoever builds it must supply one. The load methods match IQcTradeApi, and
 * getHomeList uses the path of IHomeDataListApi.getHomeData.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.HomeDataBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TradeApiServer {

    //查询卡片状态
    @POST("etcpay/appTrans/appTranserSearch")
    Observable<CardBalanceQueryBean> checkSn(@Body Map map);

    //初始化交易接口
    @POST("etcpay/appTrans/etcCardQcInit")
    Observable<QcInitBean> etcCardQcInit(@Body Map map);

    //圈存完成调用接口
    @POST("etcpay/appTrans/etcCardQcFinish")
    Observable<QcCardSuccessBean> etcCardQcFinish(@Body Map map);

    //获取首页数据列表
    @POST("platClientServ/plat-menu-serv/mainPageInfoAsVersionQueryFor95022")
    Observable<HomeDataBean> getHomeList(@Body Map map);
}
