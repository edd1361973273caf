/*
 * About screen that shows the app version. Tapping the check-version row sends the platform flag,
 * device model and current version to VersionUpdatePresenter. The presenter answers through
 * versionUpdateSuccess, so attachView must first have registered this activity as the presenter's
 * view.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.AppUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.common.versionuppdate.VersionBean;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.presenter.VersionUpdatePresenter;
import com.jalritix.etc95022.me.ui.view.VersionUpdateView;

import java.util.HashMap;
import java.util.Map;

public class VersionAboutActivity extends BaseActivity<VersionUpdatePresenter> implements VersionUpdateView {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_verson)
    TextView tvVerson;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckVersion;

    @Override
    public void initView() {

    }

    @Override
    public void attachView() {
        // Registers this activity so the presenter's result can reach versionUpdateSuccess.
        mPresenter.setView(this);
    }

    @Override
    public void initData() {
        // Both text views show the same version name. The "" + prefix turns a null name into the
        // text "null".
        tvVersion.setText("" + AppUtil.getVersionName());
        tvVerson.setText("" + AppUtil.getVersionName());
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("关于");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_about;
    }

    @OnClick(R.id.ll_check_version)
    public void onViewClicked() {
        // All request fields are strings, and mobileType is always "1" here.
        Map<String, String> map = new HashMap<>();
        map.put("mobileType","1");
        map.put("model", AppUtil.getSystemModel());
        map.put("version",AppUtil.getVersionName());
        mPresenter.versionUpdate(map);
    }

    @Override
    public void versionUpdateSuccess(VersionBean versionBean) {
        // With an update the presenter has shown UpdateDialog; otherwise this is the latest version.
        if (!versionBean.isUpdate()) ToastUtil.showToast("已是最新版本了");
    }
}
