/*
 * Routes the finance/quanCun card load calls of INfcTradeQcApi through a Retrofit proxy and
 * returns String observables with RxSchedulers.io_main() applied. Its method names match
 * QcTradeApi, but its results stay untyped.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class NfcQcTradeApi implements INfcTradeQcApi{

    INfcTradeQcApi api = ApiBuild.createApi(INfcTradeQcApi.url,INfcTradeQcApi.class);
    @Override
    public Observable<String> checkSn(Map map) {
        return api.checkSn(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> etcCardQcInit(Map map) {
        return api.etcCardQcInit(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> etcCardQcFinish(Map map) {
        return api.etcCardQcFinish(map).compose(RxSchedulers.io_main());
    }
}
