/*
 * Declares the Retrofit POST endpoints for requesting an SMS login code and for logging in. Only
 * login maps its response to a bean, LoginDataBean.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.etc95022.transference.bean.LoginDataBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ILoginApi {

    String url = "https://api.service.example/";

    //登录验证码获取
    @POST("platClientServ/plat-clientuser-serv/clientUserSmsFor95022")
    Observable<String> getSmsCode(@Body Map map);

    //用户登录
    @POST("platClientServ/plat-clientuser-serv/clientUserLoginFor95022")
    Observable<LoginDataBean> login(@Body Map map);
}
