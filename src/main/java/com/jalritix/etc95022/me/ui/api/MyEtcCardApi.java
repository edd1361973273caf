/*
 * Implements the card query interface by delegating to a Retrofit proxy of that same interface,
 * made by ApiBuild.createApi when the instance is created. The list stream it returns has io_main
 * composed onto it.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MyEtcCardApi implements IMyEtcCardQueryApi {
    private IMyEtcCardQueryApi myEtcCardQueryApi= ApiBuild.createApi("https://etc-service.example/",IMyEtcCardQueryApi.class);

    @Override
    public Observable<List<MyEtcCardBean>> getMyEtcList(Map param) {
        return myEtcCardQueryApi.getMyEtcList(param).compose(RxSchedulers.<List<MyEtcCardBean>> io_main());

    }
}
