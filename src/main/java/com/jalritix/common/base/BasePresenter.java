package com.jalritix.common.base;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter的基类,这里有关于Presenter通用的东西
 */

public class BasePresenter<T extends BaseView> {
    protected CompositeSubscription subscription =new CompositeSubscription();
    protected   T mView;
    protected   Context mContext;
    public void   setView(T mView){
        this.mView=mView;
    }
    /**
     * Clears the view reference and the pending subscriptions; mContext is kept, so callbacks must check
     * mView for null afterwards.
     */
    public void destory(){
        subscription.clear();
        if(mView!=null){
            mView=null;
        }
    }
    public void setmContext(Context mContext){
        this.mContext=mContext;
    }

}
