/*
 * Declares the four-step card write and four-step OBU write endpoints as Retrofit POST calls with
 * a Map body. Steps one and four of each sequence return the response as String. Card steps two
 * and three map to Write16CardBean and Write15CardBean, and OBU steps two and three map to
 * WriteCarBean and WriteInfoBean.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.etc95022.transference.bean.Write15CardBean;
import com.jalritix.etc95022.transference.bean.Write16CardBean;
import com.jalritix.etc95022.transference.bean.WriteCarBean;
import com.jalritix.etc95022.transference.bean.WriteInfoBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface IWriteCardApi {

    /**
     * Same base URL as the other interfaces here. WriteCardApi passes it to createApi, which
     * resolves the relative paths below against it.
     */
    String url = "https://api.service.example/";

    //写卡第一步接口
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcCardFirst")
    Observable<String> activeOrderOper2EtcCardFirst(@Body Map map);

    //写卡第二步接口
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcCardSec")
    Observable<Write16CardBean> activeOrderOper2EtcCardSec(@Body Map map);

    //写卡第三步接口
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcCardThir")
    Observable<Write15CardBean> activeOrderOper2EtcCardThir(@Body Map map);

    //写卡第四步接口
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcCardFour")
    Observable<String> activeOrderOper2EtcCardFour(@Body Map map);

    //写OBU第一步接口
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcObuFirst")
    Observable<String> activeOrderOper2EtcObuFirst(@Body Map map);

    //写OBU第二步接口
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcObuSec")
    Observable<WriteCarBean> activeOrderOper2EtcObuSec(@Body Map map);

    //写OBU第三步
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcObuThir")
    Observable<WriteInfoBean> activeOrderOper2EtcObuThir(@Body Map map);

    //写OBU第四步
    @POST("etcmobile-95022/app-activate-serv/activeOrderOper2EtcObuFour")
    Observable<String> activeOrderOper2EtcObuFour(@Body Map map);
}
