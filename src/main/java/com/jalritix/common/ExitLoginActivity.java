/*
 * Shows a dialog as soon as the activity is created, telling the user the account was signed in
 * elsewhere. Pressing confirm clears the stored login fields through SpUtil, finishes this
 * activity and routes to the login screen through ARouter.
 */
package com.jalritix.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalritix.common.util.SpUtil;

public class ExitLoginActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showExitLoginDialog();
    }

    private void showExitLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示:");
        builder.setMessage("您的账号已在其他地方登录,请重新登录.");
        // Not cancelable, so back or an outside touch cannot close the dialog; the stored login
        // state is only reset through the confirm button.
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SpUtil.putObject("loginTime","");
                SpUtil.put("sp_is_login", false);
                SpUtil.put("sp_user_id", "");
                SpUtil.put("sp_is_login", false);
                SpUtil.put("nickName", "");
                SpUtil.put("token", "");
                SpUtil.put("tokenTime", "");

                ExitLoginActivity.this.finish();
                ARouter.getInstance().build("/app/LoginActivity").navigation();
            }
        });
        builder.show();
    }
}
