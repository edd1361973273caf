/*
 * Forwards the WeChat signing save and status query maps to an IWxSignApplyApi proxy and returns
 * each String response with RxSchedulers.io_main() applied.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class WxSignApplyApi implements IWxSignApplyApi{

    /**
     * Created once per instance from IWxSignApplyApi.url.
     */
    IWxSignApplyApi api = ApiBuild.createApi(IWxSignApplyApi.url,IWxSignApplyApi.class);
    @Override
    public Observable<String> activeOrderContactSave(Map map) {
        return api.activeOrderContactSave(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> activeOrderContactQuery(Map map) {
        return api.activeOrderContactQuery(map).compose(RxSchedulers.io_main());
    }
}
