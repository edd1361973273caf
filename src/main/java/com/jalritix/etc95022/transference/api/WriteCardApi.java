/*
 * Wraps the IWriteCardApi proxy so that each of the eight card and OBU write steps returns its
 * Observable with RxSchedulers.io_main() applied. Each method forwards its map unchanged. The
 * class keeps no state between calls and does not check step order, so any sequencing is left to
 * the caller.
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;
import com.jalritix.etc95022.transference.bean.Write15CardBean;
import com.jalritix.etc95022.transference.bean.Write16CardBean;
import com.jalritix.etc95022.transference.bean.WriteCarBean;
import com.jalritix.etc95022.transference.bean.WriteInfoBean;

import java.util.Map;

import rx.Observable;

public class WriteCardApi implements IWriteCardApi{

    /**
     * Built from IWriteCardApi.url once per instance and shared by all eight methods.
     */
    IWriteCardApi api = ApiBuild.createApi(IWriteCardApi.url,IWriteCardApi.class);
    @Override
    public Observable<String> activeOrderOper2EtcCardFirst(Map map) {
        return api.activeOrderOper2EtcCardFirst(map).compose(RxSchedulers.io_main());
    }

    /**
     * Card step two yields Write16CardBean and step three yields Write15CardBean, while card steps
     * one and four return String.
     */
    @Override
    public Observable<Write16CardBean> activeOrderOper2EtcCardSec(Map map) {
        return api.activeOrderOper2EtcCardSec(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<Write15CardBean> activeOrderOper2EtcCardThir(Map map) {
        return api.activeOrderOper2EtcCardThir(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> activeOrderOper2EtcCardFour(Map map) {
        return api.activeOrderOper2EtcCardFour(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> activeOrderOper2EtcObuFirst(Map map) {
        return api.activeOrderOper2EtcObuFirst(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<WriteCarBean> activeOrderOper2EtcObuSec(Map map) {
        return api.activeOrderOper2EtcObuSec(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<WriteInfoBean> activeOrderOper2EtcObuThir(Map map) {
        return api.activeOrderOper2EtcObuThir(map).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<String> activeOrderOper2EtcObuFour(Map map) {
        return api.activeOrderOper2EtcObuFour(map).compose(RxSchedulers.io_main());
    }

}
