/*
 * Sends the OCR info save map to the IOcrDataSaveApi proxy and returns the raw String response
 * through RxSchedulers.io_main().
 */
package com.jalritix.etc95022.transference.api;

import com.jalritix.common.net.ApiBuild;
import com.jalritix.common.net.RxSchedulers;

import java.util.Map;

import rx.Observable;

public class OcrDataSaveApi implements IOcrDataSaveApi{

    IOcrDataSaveApi api = ApiBuild.createApi(IOcrDataSaveApi.url,IOcrDataSaveApi.class);
    @Override
    public Observable<String> activeOrderOcrInfoSave(Map map) {
        return api.activeOrderOcrInfoSave(map).compose(RxSchedulers.io_main());
    }
}
