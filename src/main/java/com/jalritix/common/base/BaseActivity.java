/*
 * Base activity that wraps each subclass layout in a shared frame holding a toolbar. In onCreate
 * it locks portrait, sets the status bar, gets the presenter from TUtil.getT, binds views with
 * ButterKnife, sets up the toolbar, then calls the subclass hooks in the order attachView,
 * initView, initData. It implements BaseView by showing or dismissing one lazily created loading
 * dialog. On destroy it unbinds, destroys the presenter, removes itself from AppManager and hands
 * itself to DialogManager.free.
 */
package com.jalritix.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalritix.common.R;
import com.jalritix.common.util.AlexStatusBarUtils;
import com.jalritix.common.util.AppManager;
import com.jalritix.common.util.DialogManager;
import com.jalritix.common.util.TUtil;
import com.jalritix.common.widgets.CommonLoadingDialog;

/**
 * Activity的标准基类
 */

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected TextView toolbarTitle;
    protected TextView toolbar_right_text;
    protected Toolbar toolBar;
    private Unbinder bind;
    protected Activity act;
    protected CommonLoadingDialog loadingDialog;
    protected T mPresenter;
    FrameLayout toobar_fl;


    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //竖屏适配
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //软键盘弹出时平移布局
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //设置统一的布局包括头布局
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_layout, null);
        // Inflated with the frame as parent but attachToRoot false, so the root's layout params
        // are built for the frame while addView does the attaching.
        View conentView = LayoutInflater.from(this).inflate(getLayoutId(), viewGroup, false);
        viewGroup.addView(conentView);
        setContentView(viewGroup);
        setStatues();
        act = this;
        mPresenter = (T) TUtil.getT(this, 0);
        // attachView and setmContext run only when a presenter exists, so subclasses without one
        // get neither call.
        if (mPresenter != null) {
            attachView();
            mPresenter.setmContext(this);
        }
        // Binding comes before initView and initData, so ButterKnife-bound fields are ready when
        // those hooks run.
        bind = ButterKnife.bind(this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar_right_text = (TextView) findViewById(R.id.toolbar_right_text);
        // The default getToolBarId of -1 selects the shared R.id.tool_bar; a subclass returning
        // its own id uses that toolbar instead.
        toolBar = (Toolbar) findViewById(getToolBarId() == -1 ? R.id.tool_bar : getToolBarId());
        toobar_fl = (FrameLayout) findViewById(R.id.toobar_fl);
        initToolBar();
        initView();
        initData();
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * 设置toolbar
     */
    private void initToolBar() {
        // With no toolbar found, the back button, setTitle and setToolbarRightButton are all
        // skipped.
        if (toolBar == null) {
            return;
        }
        toolBar.setTitle("");
        setSupportActionBar(toolBar);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolBar.setNavigationIcon(R.mipmap.title_back);
        setTitle();
        setToolbarRightButton();
        // Clicks on the right-hand text go to onRightButtonClick, which does nothing unless a
        // subclass overrides it.
        toolbar_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick();
            }
        });

    }


    public int getToolBarId() {
        return -1;
    }

    //设置标题栏
    public abstract void setTitle();

    protected void onRightButtonClick() {
    }

    /**
     * 设置标题栏右侧按钮及点击事件.<br>
     * 若不设置,则右侧不显示文字
     */
    protected void setToolbarRightButton() {
    }

    //设置状态栏
    private void setStatues() {
        AlexStatusBarUtils.setTransparentStatusBar(this, toolBar);
        AlexStatusBarUtils.StatusBarLightMode(this);
    }

    //加载dialog
    private void showProgressDialog() {
        // Created once on first show and reused afterwards; act is already set by onCreate before
        // any subclass hook can trigger loading.
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(act, null);
        }
        loadingDialog.show();
    }

    private void hideProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置进度框消息
     */
    public void setLoadingMsg(String msg) {
        if (loadingDialog != null) {
            loadingDialog.setMsg(msg);
        }
    }


    /**
     * 跳转页面
     */
    protected void startActivity(Class c) {
        startActivity(new Intent(act, c));
    }

    /**
     * 隐藏toolbar
     */
    protected void hideToolbar() {
        // The null check covers layouts that have no toobar_fl frame.
        if (toobar_fl != null) {
            toobar_fl.setVisibility(View.GONE);
        }
    }

    public abstract void attachView();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hildeLoading() {
        hideProgressDialog();
    }

    /**
     * A network error only dismisses the loading dialog; anything else must come from a subclass
     * override.
     */
    @Override
    public void netWorkError() {
        hideProgressDialog();
    }

    @Override
    public void setLoadingMessage(String msg) {
        setLoadingMsg(msg);
    }

    protected void hideTooBar() {
        toobar_fl.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bind is assigned in onCreate, so this relies on onCreate having reached the ButterKnife
        // call.
        bind.unbind();
        if (mPresenter != null) {
            mPresenter.destory();
        }
        // Removes this activity from AppManager's list, matching the addActivity call at the end
        // of onCreate.
        AppManager.getAppManager().deleteActivity(this);
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
        AppManager.getAppManager().finishActivity(this);
        DialogManager.free(this);
    }
}
