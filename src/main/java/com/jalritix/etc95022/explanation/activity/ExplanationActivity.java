/*
 * Shows a single image whose address arrives as the menuUrl intent extra, loaded into ivTip
 * through GlideImageloader, under the toolbar title 安装说明. BaseActivity drives the lifecycle hooks,
 * and ButterKnife binds ivTip in onCreate.
 */
package com.jalritix.etc95022.explanation.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.imageload.GlideImageloader;
import com.jalritix.etc95022.R;

public class ExplanationActivity extends BaseActivity {

    @BindView(R.id.iv_tip)
    ImageView ivTip;

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_explanation;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no image is requested.
        if (bundle != null) {
            String menuUrl = bundle.getString("menuUrl");
            GlideImageloader.displayImage(menuUrl, ivTip);
        }



    }

    @Override
    public void initView() {

    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("安装说明");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
