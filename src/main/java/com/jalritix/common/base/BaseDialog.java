/*
 * Dialog base that sets its layout and fills in its views and data from inside the constructor,
 * through build. Subclass hooks getResourceId, initView and initInnerData therefore run before the
 * subclass's own constructor body and field initialisers. This lets callers change texts right
 * after construction and before show. $ and setDialogSize are helpers for subclasses.
 */
package com.jalritix.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalritix.common.R;

/**
 * 对话框基类：构造时就设置布局并初始化控件与数据，调用者可以在show()之前设置文字
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        this(context, R.style.MMyDialogstyle);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // build runs while the subclass is still being constructed, so hooks must not rely on
        // subclass fields that are assigned later.
        build();
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        build();
    }

    private void build() {
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getResourceId());
        initView();
        initInnerData();
    }

    protected abstract int getResourceId();

    protected abstract void initView();

    protected abstract void initInnerData();

    public abstract void reset();

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(int id) {
        return (V) findViewById(id);
    }

    protected void setDialogSize(int width, int height) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }

    public Context getDialogContext() {
        return context;
    }
}
