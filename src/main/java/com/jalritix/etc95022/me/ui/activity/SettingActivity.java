/*
 * Settings screen that shows the saved login mobile number and the app version, opens the about
 * screen from the version row, and logs out after the user confirms in a dialog. Logging out
 * blanks the login, user and token entries in SpUtil, then starts LoginActivity and finishes this
 * screen.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.AppUtil;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.widgets.MyDialog;
import com.jalritix.etc95022.LoginActivity;
import com.jalritix.etc95022.R;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_verson)
    TextView tvVerson;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;
    @BindView(R.id.ll_version)
    View ll_version;
    /**
     * Created on the first exit tap and reused on later taps. Each tap sets its message and
     * listener again before showing it.
     */
    MyDialog myDialog;
    @Override
    public void attachView() {

    }

    @Override
    public void initView() {

        // Falls back to an empty string when no mobile number was saved, so the phone field is
        // blank rather than null.
        String userName = (String) SpUtil.get("loginMobile","");
        tvPhone.setText(userName);
        ll_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(act,VersionAboutActivity.class));
            }
        });

        String versionName = AppUtil.getVersionName();
        tvVerson.setText(versionName);
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires ll_exit to onViewClicked. ll_version has no
        // @OnClick, so initView sets its listener by hand.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ll_exit)
    public void onViewClicked() {
        if (myDialog == null) {
             myDialog = new MyDialog(act);
        }
        myDialog.setTv_contect("确定退出登录么？");
        myDialog.setCancleSureListen(new MyDialog.CancleSureListen() {
            @Override
            public void sure() {
                // Clears the saved session before leaving, so the login screen starts with no
                // user, token or login flag set.
                SpUtil.putObject("loginTime", "");
                SpUtil.put("sp_is_login", false);
                SpUtil.put("sp_user_id", "");
                SpUtil.put("sp_is_login", false);
                SpUtil.put("nickName","");
                SpUtil.put("token","");
                SpUtil.put("tokenTime","");
                startActivity(new Intent(act,LoginActivity.class));
                // Finishing removes this screen, so going back from the login screen does not land
                // on settings again.
                finish();
            }

            @Override
            public void cancle() {

            }
        });
        myDialog.show();
    }
}
