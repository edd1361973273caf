package com.jalritix.common.net;

import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;

import rx.Subscriber;

/**
 * 统一的订阅者：onNext/onCompleted交给子类；默认的onError提示服务端的消息并结束本次请求
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    public abstract void _onNext(T t);

    public abstract void _onCompleted();

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
        _onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        String msg = e == null ? "" : e.getMessage();
        LogUtils.e("request failed: " + msg);
        ToastUtil.showToast(msg);
        // a failed request ends like a completed one, so the subclass hides its loading
        _onCompleted();
    }
}
