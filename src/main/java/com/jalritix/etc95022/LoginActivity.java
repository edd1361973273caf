/*
 * A login screen that signs the user in with a mobile number and a six-digit SMS code. It passes
 * both requests to LoginPresenter and reacts to the presenter's LoginView callbacks. onCreate
 * binds the annotated views; initData then sets up the agreement link and fills in the phone field
 * from the stored loginMobile value. The code button checks the number and asks for confirmation
 * in a RemindDialog before the presenter is called, and the login button checks both fields, then
 * sends a map that includes device values read from SpUtil.
 */
package com.jalritix.etc95022;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.MyRegularUtil;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.common.widgets.ClickableSpanTextView;
import com.jalritix.etc95022.activation.ui.widgets.RemindDialog;
import com.jalritix.etc95022.transference.bean.LoginDataBean;
import com.jalritix.etc95022.transference.presenter.LoginPresenter;
import com.jalritix.etc95022.transference.view.LoginView;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView{
    /**
     * LoginActivity_ViewBinding fills these fields when onCreate binds the views, and they are
     * null before that.
     */
    @BindView(R.id.edit_phone_num)
    EditText editPhoneNum;
    @BindView(R.id.txt_get_sms_code)
    TextView txtGetSmsCode;
    @BindView(R.id.edit_sms_code)
    EditText editSmsCode;
    @BindView(R.id.txt_login)
    TextView txtLogin;
    @BindView(R.id.txt_app_aggreement)
    ClickableSpanTextView txtAppAggreement;

    /**
     * Gives the presenter this activity as its LoginView, so the success callbacks below reach it.
     */
    @Override
    public void attachView(){
        mPresenter.setView(this);
    }

    @Override
    public void initView() {

        txtGetSmsCode.setSelected(true);
    }

    @Override
    public void initData() {
        // The agreement span opens WebViewActivity, passing the page title and address as extras.
        txtAppAggreement.setOnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act,WebViewActivity.class);
                intent.putExtra("title","ETC95022用户协议");
                intent.putExtra("url","https://app.example/profile/worldissue/regulation.html");
                startActivity(intent);
            }
        });
        // The span runs from character 10 to the end, which covers the agreement title after the
        // eight-character prefix and two spaces.
        txtAppAggreement.updateSpannable("登录代表你已同意  ETC95022用户协议",10,"登录代表你已同意  ETC95022用户协议".length());
        // Fills in the last saved mobile number, falling back to an empty default when none is
        // stored.
        String loginMobile = (String) SpUtil.get("loginMobile","");
        editPhoneNum.setText(loginMobile);
    }

    @Override
    public void setTitle() {
        toolbarTitle.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, after the base class's onCreate, and the bound fields stay null
        // until this line runs.
        ButterKnife.bind(this);
    }

    /**
     * Both buttons come here, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.txt_get_sms_code, R.id.txt_login})
    public void onViewClicked(View view){
        switch (view.getId()) {
            case R.id.txt_get_sms_code:
                // The checks run in order and return at the first failure, so only one toast
                // appears per click.
                if (TextUtils.isEmpty(editPhoneNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                } else if (!MyRegularUtil.matchMobile(editPhoneNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }
                // The code is requested only from the right button. The left button just dismisses
                // the dialog, and the single-button callback does nothing.
                RemindDialog dialog = new RemindDialog(this);
                dialog.setTitle("确认手机号码");
                dialog.setContent("我们将发送验证码短信到下面的号码：\n"+editPhoneNum.getText().toString());
                dialog.setLeftButtonText("取消");
                dialog.setRightButtonText("确定");
                dialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                    @Override
                    public void onLeftButtonClick(RemindDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClick(RemindDialog dialog) {
                        dialog.dismiss();
                        Map<String, String> smsCodeMap = new HashMap<>();
                        smsCodeMap.put("smsMobile", editPhoneNum.getText().toString().trim());
                        smsCodeMap.put("smsOperType", "02");
                        // The presenter gets the code button along with the trimmed number and the
                        // fixed smsOperType value.
                        mPresenter.getSmsCode(txtGetSmsCode, smsCodeMap);
                    }

                    @Override
                    public void onSingleButtonClick(RemindDialog dialog) {

                    }
                });
                dialog.show();
                break;
            case R.id.txt_login:
                if (TextUtils.isEmpty(editPhoneNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入手机号");
                    return;
                } else if (!MyRegularUtil.matchMobile(editPhoneNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }else if (TextUtils.isEmpty(editSmsCode.getText().toString().trim())) {
                    ToastUtil.showToast("请输入短信验证码");
                    return;
                } else if (editSmsCode.getText().toString().trim().length() != 6) {
                    ToastUtil.showToast("请输入6位短信验证码");
                    return;
                }
                // The SMS code goes out as loginData. The device fields are read from SpUtil under
                // their keys.
                Map<String,String> loginMap = new HashMap<>();
                loginMap.put("loginMobile", editPhoneNum.getText().toString().trim());
                loginMap.put("loginData", editSmsCode.getText().toString().trim());
                loginMap.put("loginOperType", "1");
                loginMap.put("deviceId", SpUtil.getString("deviceId"));
                loginMap.put("deviceName", SpUtil.getString("SPDEVICENAME"));
                loginMap.put("deviceIp", SpUtil.getString("deviceIp"));
                mPresenter.login(loginMap);
                break;
        }
    }


    @Override
    public void getSmsCodeSuccess(String smsCode) {
        // Moves focus to the code field, and the smsCode argument is not used.
        editSmsCode.requestFocus();
    }


    @Override
    public void loginSuccess(LoginDataBean loginDataBean) {
        // Closes the screen after a successful login, and loginDataBean is not read here.
        finish();
    }
}
