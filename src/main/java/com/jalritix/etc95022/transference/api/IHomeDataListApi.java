/*
 * Declares a single Retrofit POST endpoint that sends a Map as the body and reads the home data
 * response as a HomeDataBean.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.etc95022.transference.bean.HomeDataBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IHomeDataListApi {

    String url = "https://api.service.example/";

    //获取首页数据列表
    @POST("platClientServ/plat-menu-serv/mainPageInfoAsVersionQueryFor95022")
    Observable<HomeDataBean> getHomeData(@Body Map map);
}
