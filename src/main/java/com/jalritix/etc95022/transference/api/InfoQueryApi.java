/*
 * Delegates the order query, account creation and vehicle creation calls to a Retrofit proxy of
 * IInfoQueryApi. Each request map is passed through unchanged, and RxSchedulers.io_main() is
 * applied to the returned Observable.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class InfoQueryApi implements IInfoQueryApi{

    /**
     * Created when the instance is constructed.
     */
    IInfoQueryApi api = ApiBuild.createApi(IInfoQueryApi.url,IInfoQueryApi.class);
    @Override
    public Observable<String> activeOrderQuery(Map map) {
        return api.activeOrderQuery(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> activeOrderOper2AcctCreate(Map map) {
        return api.activeOrderOper2AcctCreate(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> addVehicle(Map map) {
        return api.addVehicle(map).compose(RxSchedulers.io_main());
    }
}
