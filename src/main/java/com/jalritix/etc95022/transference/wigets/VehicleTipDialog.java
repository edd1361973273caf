/*
 * A dialog that shows a title, an image taken from a drawable resource, and two controls, upload
 * and close, each of which simply dismisses it.
 */
package com.jalritix.etc95022.transference.wigets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jalritix.etc95022.R;

public class VehicleTipDialog extends Dialog implements View.OnClickListener {
    Context context;
    TextView tv_title;
    TextView tv_upload;
    View iv_close;
    View iv_img;

    public VehicleTipDialog(@NonNull Context context) {
        super(context, R.style.MMyDialogstyle);
        setContentView(R.layout.dialog_vehicle_tip);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById looks these views up in the inflated
     * layout.
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_img = findViewById(R.id.iv_img);
    }

    /**
     * Overloads Dialog.setTitle for String arguments and writes into the layout's own title view;
     * through string concatenation a null title shows as the text "null".
     */
    public void setTitle(String title) {
        tv_title.setText("" + title);
    }

    public void setImgBg(int id) {
        iv_img.setBackgroundResource(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
