/*
 * Base fragment that, in onCreateView, gets the presenter from TUtil.getT, runs attachView and
 * gives the presenter the host activity as context. It then inflates getLayoutId, binds it with
 * ButterKnife and calls initView, while initData waits for onActivityCreated. BaseView calls show
 * or dismiss one lazily created loading dialog, and onDestroy unbinds and destroys the presenter.
 */
package com.jalritix.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalritix.common.util.TUtil;
import com.jalritix.common.widgets.CommonLoadingDialog;

/**
 * Fragment的标准基类
 */

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    private Unbinder mUnbinder;
    protected Bundle savedInstanceState;
    protected Activity act;
    protected Context mContext;
    protected CommonLoadingDialog loadingDialog;
    protected T mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        act=getActivity();
        mContext = getActivity();
        mPresenter= (T) TUtil.getT(this,0);
        // A null presenter skips attachView and setmContext, so fragments without a presenter
        // still build their view.
        if(mPresenter!=null){
            attachView();
            mPresenter.setmContext(getActivity());
        }
        // Inflated with a null parent, so the root's layout_ attributes are not applied to it.
        View inflate = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        mUnbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    //初始化控件
    public abstract void initView();
    //获取数据 用作数据请求等操作
    public abstract void initData();
    /**
     * 提供给fragment的布局文件
     */
    public abstract int getLayoutId();

    //绑定view到p,方便可以控制调用p方法
    public abstract void attachView();

    public void showProgressDialog(){
        if (loadingDialog==null){
            // Created once on first show with the activity stored in onCreateView, then reused.
            loadingDialog=new CommonLoadingDialog(act, null);
        }
        loadingDialog.show();
    }
    public void hideProgressDialog(){
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hildeLoading() {
        hideProgressDialog();
    }

    @Override
    public void netWorkError() {
        hideProgressDialog();
    }
    @Nullable
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after the host activity's onCreate, by which time the views bound in
        // onCreateView exist.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unbinds views and destroys the presenter; the loading dialog is left as it is.
     */
    @Override
    public void onDestroy() {
        // mUnbinder is set in onCreateView; unbinding and presenter teardown both run before
        // super.onDestroy.
        mUnbinder.unbind();
        if (mPresenter != null) {
            mPresenter.destory();
        }
        super.onDestroy();
    }
}
