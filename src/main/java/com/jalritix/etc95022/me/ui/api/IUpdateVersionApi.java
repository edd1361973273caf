/*
 * Declares one Retrofit POST to the client-user service, sending a parameter map as the body and
 * parsing the reply into a VersionBean from the common module.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.common.versionuppdate.VersionBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IUpdateVersionApi {
    String url = "https://etc-service.example/";
    @POST("platClientServ/plat-clientuser-serv/clientUserEditionUpdateFor95022")
    Observable<VersionBean> versionUpdate(@Body Map param);
}
