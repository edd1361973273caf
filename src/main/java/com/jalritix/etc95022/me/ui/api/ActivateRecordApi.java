/*
 * Delegates to a Retrofit proxy of IActivateRecordApi and composes io_main onto the result. It
 * posts to the same path as ActivateDetailApi but expects a list of detail beans rather than one.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ActivateRecordApi implements IActivateRecordApi {
    private IActivateRecordApi recordApi= ApiBuild.createApi("https://etc-service.example/",IActivateRecordApi.class);
    @Override
    public Observable<List<ActiveDetailBean>> activeOrderQuery(Map param) {
        return recordApi.activeOrderQuery(param).compose(RxSchedulers.<List<ActiveDetailBean>> io_main());

    }
}
