/*
 * Wraps a Retrofit proxy of the same interface, built once per instance against the service base
 * URL. Each call's stream passes through the shared io_main transformer before it is returned.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import java.util.Map;

import rx.Observable;

public class ActivateDetailApi implements IActivateDetailApi {
    private IActivateDetailApi recordApi= ApiBuild.createApi("https://etc-service.example/",IActivateDetailApi.class);
    @Override
    public Observable<ActiveDetailBean> activeOrderQuery(Map param) {
        return recordApi.activeOrderQuery(param).compose(RxSchedulers.<ActiveDetailBean> io_main());

    }
}
