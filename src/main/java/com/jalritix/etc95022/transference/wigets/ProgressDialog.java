/*
 * A loading dialog with a message line and a progress bar that a main-looper Handler advances in a
 * repeating cycle. The constructor inflates the layout and posts the first tick. onStart restarts
 * the tick and onStop pauses it, so the bar moves only while the dialog is visible. onDestroy
 * removes every pending tick and drops the handler. The back key goes to a caller-supplied
 * listener unless setDialogCancelable(false) was called.
 */
package com.jalritix.etc95022.transference.wigets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalritix.common.widgets.CommonLoadingDialog;
import com.jalritix.etc95022.R;

/**
 * A loading dialog whose bar animates on its own while shown, until onDestroy is called.
 */
public class ProgressDialog extends Dialog {
    Context context;
    TextView tv_msg;
    ProgressBar my_progress;
    int progress = 0;
    /**
     * Bound to the main looper so the ticks, which touch the progress bar, run on the UI thread
     * whichever thread builds the dialog.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private boolean isCanNOtCancel;
    private Runnable progressRunnable;

    public ProgressDialog(@NonNull final Context context, final CommonLoadingDialog.onKeyCodeBackDownListn onKeyCodeBackDownListn) {
        super(context, R.style.MMyDialogstyle);
        this.context = context;
        setContentView(R.layout.dialog_progressbar);
        tv_msg = (TextView) findViewById(R.id.txt_msg);
        my_progress = (ProgressBar) findViewById(R.id.my_progress);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The key is consumed only when a listener exists and the dialog is cancelable.
                // Otherwise returning false leaves the default Dialog handling, which follows
                // setCancelable.
                if (keyCode == KeyEvent.KEYCODE_BACK && onKeyCodeBackDownListn != null && !isCanNOtCancel) {
                    onKeyCodeBackDownListn.onKeyCodeBackDown(keyCode, event);
                    return true;
                }
                return false;
            }
        });
        setCanceledOnTouchOutside(false);
        // Advance the bar by 5 every 100 ms, wrapping back to 0 after reaching 100
        handler.postDelayed(progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: 95 becomes 100 and is drawn. On the next tick 100 fails the test and is
                // reset to 0 without redrawing, so the bar stays full for one extra tick before
                // showing 5.
                if (progress < 100) {
                    progress = progress+ 5;
                    my_progress.setProgress(progress);
                    handler.postDelayed(this, 100);
            } else {
                    progress = 0;
                    handler.postDelayed(this, 100);
                }

            }
        }, 100);


    }

    public void setDialogCancelable(boolean bool) {
        isCanNOtCancel = !bool;
        setCancelable(bool);
    }

    public boolean isShow() {
        return isShowing();
    }

    public void setMsg(String msg) {
        tv_msg.setText(msg);
    }

    public void dissmiss() {
        // Only the counter is reset, so the next tick draws 5; the dialog's visibility is
        // unchanged.
        progress = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (handler != null) {
            // Removing before posting keeps a single tick chain alive, because the constructor has
            // already posted one and the dialog can start again after a stop.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 100);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * The runnable reposts itself while the dialog is shown. Removing all callbacks stops it for good,
     * and it also releases the dialog.
     */
    public void onDestroy() {
        progress = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public interface onKeyCodeBackDownListn {
        void onKeyCodeBackDown(int keyCode, KeyEvent event);
    }
}
