/*
 * Wraps the Retrofit service for the two-step IC card and OBU activation calls, so each call comes
 * back with the shared RxSchedulers.io_main() transformer applied. Each method forwards the
 * caller's map unchanged to the proxy in api and returns its Observable. Retrofit defers the
 * request itself until subscription.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.transference.bean.ActiveCardBean;
import com.jalritix.etc95022.transference.bean.ActiveObuBean;

import java.util.Map;

import rx.Observable;

public class ActiveCardObuApi implements IActiveCardObuApi {

    /**
     * Built once per ActiveCardObuApi instance from the interface's url, and shared by all four
     * methods.
     */
    IActiveCardObuApi api = ApiBuild.createApi(IActiveCardObuApi.url,IActiveCardObuApi.class);
    @Override
    public Observable<ActiveCardBean> activeOrderOper2EtcCardActiveFirst(Map map) {
        return api.activeOrderOper2EtcCardActiveFirst(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> activeOrderOper2EtcCardActiveSec(Map map) {
        return api.activeOrderOper2EtcCardActiveSec(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<ActiveObuBean> activeOrderOper2EtcObuActiveFirst(Map map) {
        return api.activeOrderOper2EtcObuActiveFirst(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> activeOrderOper2EtcObuActiveSec(Map map) {
        return api.activeOrderOper2EtcObuActiveSec(map).compose(RxSchedulers.io_main());
    }
}
