/*
 * Modal loading dialog with an indeterminate progress bar and one message line. A touch outside
 * does not close it, and the back key goes to the given listener instead of dismissing the dialog.
 */
package com.jalritix.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalritix.common.R;

/**
 * 通用加载框：不确定进度条加一行消息，返回键交给监听者
 */
public class CommonLoadingDialog extends Dialog {
    private final TextView tv_msg;

    public CommonLoadingDialog(Context context, final onKeyCodeBackDownListn listener) {
        super(context, R.style.MMyDialogstyle);
        setContentView(R.layout.dialog_progressbar);
        tv_msg = (TextView) findViewById(R.id.txt_msg);
        ((ProgressBar) findViewById(R.id.my_progress)).setIndeterminate(true);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With a listener, back events are consumed, and the dialog stays open unless the
                // listener closes it. Without one, false lets the default back handling cancel the
                // dialog; other keys also return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
                    listener.onKeyCodeBackDown(keyCode, event);
                    return true;
                }
                return false;
            }
        });
    }

    public boolean isShow() {
        return isShowing();
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    /**
     * This is called for every back key event, so one press usually gives both a down call and an
     * up call.
     */
    public interface onKeyCodeBackDownListn {
        void onKeyCodeBackDown(int keyCode, KeyEvent event);
    }
}
