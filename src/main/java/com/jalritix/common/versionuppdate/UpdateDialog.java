/*
 * Dialog telling the user that a new version exists: the title carries the version name and the
 * body the release notes. The confirm button opens the download URL with a view intent. It plugs
 * into BaseDialog through getResourceId for the layout, initView to find views and route both
 * buttons to onClick, and initInnerData for sizing.
 */
package com.jalritix.common.versionuppdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalritix.common.R;
import com.jalritix.common.base.BaseDialog;

/**
 * 新版本提示：显示版本说明，"立即更新"在浏览器中打开下载地址
 */
public class UpdateDialog extends BaseDialog implements View.OnClickListener {
    private final UpdateMessage message;
    private TextView tv_title;
    private TextView tv_content;

    public UpdateDialog(Context context, UpdateMessage message) {
        super(context);
        this.message = message;
        // The text fields are set in initView, which must already have run inside super(context)
        // for these setText calls to work.
        tv_title.setText("发现新版本 " + message.version);
        tv_content.setText(message.content);
    }

    @Override
    protected int getResourceId() {
        return R.layout.dialog_update;
    }

    @Override
    protected void initView() {
        tv_title = $(R.id.tv_update_title);
        tv_content = $(R.id.tv_update_content);
        $(R.id.tv_update_cancel).setOnClickListener(this);
        $(R.id.tv_update_ok).setOnClickListener(this);
    }

    @Override
    protected void initInnerData() {
        // The width is four fifths of the screen, 864 px on a 1080 px wide display; the height
        // wraps the content.
        setDialogSize(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first; only confirm goes on to the download.
        dismiss();
        // A null downloadUrl makes confirm act like cancel.
        if (v.getId() == R.id.tv_update_ok && message.downloadUrl != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.downloadUrl));
            // NEW_TASK lets the intent start even when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
