/*
 * Forwards versionUpdate to a proxy built from IUpdateVersionApi at construction and returns its
 * stream after composing the shared io_main transformer.
 */
package com.jalritix.etc95022.me.ui.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.common.versionuppdate.VersionBean;

import java.util.Map;

import rx.Observable;

public class VersionUpdateApi  implements IUpdateVersionApi{

    private IUpdateVersionApi api= ApiBuild.createApi("https://etc-service.example/",IUpdateVersionApi.class);
    @Override
    public Observable<VersionBean> versionUpdate(Map param) {
        return api.versionUpdate(param).compose(RxSchedulers.<VersionBean> io_main());

    }
}
