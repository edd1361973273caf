/*
 * Loading and error callbacks that BaseActivity and BaseFragment implement with one loading
 * dialog.
 */
package com.jalritix.common.base;

/**
 * 界面统一的一些操作
 */

public interface BaseView {
    void showLoading( );

    void hildeLoading( );
    void netWorkError( );
    void setLoadingMessage(String message);
}
