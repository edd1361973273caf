/*
 * Delegates to a proxy that createApi builds from IDistenseRecordApi once per instance. The
 * returned list stream is composed with io_main before the caller subscribes.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.me.ui.bean.DistenseRecordBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class DistenseRecordApi implements IDistenseRecordApi {
    private IDistenseRecordApi api= ApiBuild.createApi("https://etc-service.example/",IDistenseRecordApi.class);
    @Override
    public Observable<List<DistenseRecordBean>> distenseRecord(Map userTel) {
        return api.distenseRecord(userTel).compose(RxSchedulers.<List<DistenseRecordBean>> io_main());
    }
}
