/*
 * Forwards SMS code and login requests to the ILoginApi proxy and returns each Observable with
 * RxSchedulers.io_main() applied. The caller must subscribe to the result for Retrofit to send the
 * request.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.transference.bean.LoginDataBean;

import java.util.Map;

import rx.Observable;

public class LoginApi implements ILoginApi{

    ILoginApi api = ApiBuild.createApi(ILoginApi.url,ILoginApi.class);
    @Override
    public Observable<String> getSmsCode(Map map) {
        return api.getSmsCode(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<LoginDataBean> login(Map map) {
        return api.login(map).compose(RxSchedulers.io_main());
    }
}
