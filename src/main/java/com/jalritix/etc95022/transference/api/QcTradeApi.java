/*
 * Wraps the etcpay card load endpoints of IQcTradeApi and returns their typed results with
 * RxSchedulers.io_main() applied. Each method forwards its map unchanged to the shared proxy.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.transference.bean.CardBalanceQueryBean;
import com.jalritix.etc95022.transference.bean.QcCardSuccessBean;
import com.jalritix.etc95022.transference.bean.QcInitBean;

import java.util.Map;

import rx.Observable;

public class QcTradeApi implements IQcTradeApi {

    /**
     * Built from IQcTradeApi.url during construction, so each new QcTradeApi calls createApi
     * again.
     */
    IQcTradeApi api = ApiBuild.createApi(IQcTradeApi.url, IQcTradeApi.class);

    @Override
    public Observable<CardBalanceQueryBean> checkSn(Map map) {
        return api.checkSn(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<QcInitBean> etcCardQcInit(Map map) {
        return api.etcCardQcInit(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<QcCardSuccessBean> etcCardQcFinish(Map map) {
        return api.etcCardQcFinish(map).compose(RxSchedulers.io_main());
    }
}
