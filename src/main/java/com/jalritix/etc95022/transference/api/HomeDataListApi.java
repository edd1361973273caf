/*
 * Forwards the home data request map to the Retrofit proxy built from IHomeDataListApi.url and
 * returns the result through RxSchedulers.io_main().
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.transference.bean.HomeDataBean;

import java.util.Map;

import rx.Observable;

public class HomeDataListApi implements IHomeDataListApi{

    /**
     * One proxy per instance, created at construction.
     */
    IHomeDataListApi api = ApiBuild.createApi(IHomeDataListApi.url,IHomeDataListApi.class);
    @Override
    public Observable<HomeDataBean> getHomeData(Map map) {
        return api.getHomeData(map).compose(RxSchedulers.io_main());
    }
}
