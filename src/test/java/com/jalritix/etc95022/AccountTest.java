/*
 * Robolectric tests that drive the real login, settings and about screens against a BackendServer
 * started by AppHost before each test. They check the sp_is_login flag and token in SpUtil,
 * started activities, toasts and dialogs. Network results arrive after the click, so each outcome
 * is polled with AppHost.waitFor rather than asserted at once. One test changes the server's
 * latest version and restores it in a finally block, so later tests still see the default.
 */
package com.jalritix.etc95022;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalritix.common.ExitLoginActivity;
import com.jalritix.common.util.SpUtil;
import com.jalritix.etc95022.me.ui.activity.SettingActivity;
import com.jalritix.etc95022.me.ui.activity.VersionAboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubs.host.AppHost;
import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: SMS login, logout, forced logout and the version check. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Prefix joined to endpoint names, both to count server hits and to post requests straight to
     * the server.
     */
    static final String USER = "platClientServ/plat-clientuser-serv/";
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    /** Logs in through LoginActivity with the code the SMS stand-in sent; returns the activity. */
    LoginActivity login(String phone, boolean rightCode) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText(phone);
        final TextView getCode = activity.findViewById(R.id.txt_get_sms_code);
        getCode.performClick();
        // The get-code click opens a dialog. The SMS request is sent only after its tv_right
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // Waits for two things: the server has recorded a code, and the button shows its countdown
        // text ending in 后重试. Only then has the request finished and the UI reacted.
        AppHost.waitFor(() -> server.lastSmsCode(phone) != null && getCode.getText().toString().endsWith("后重试"));
        String code = server.lastSmsCode(phone);
        // A wrong code must differ from the real one. If the server sent "000000", "111111" is
        // used; otherwise "000000" is used.
        if (!rightCode) code = code.equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.edit_sms_code)).setText(code);
        activity.findViewById(R.id.txt_login).performClick();
        // Returns without waiting for the login reply; each caller waits for its own outcome.
        return activity;
    }

    @Test
    public void smsLoginStoresSession() throws Exception {
        final LoginActivity activity = login("13800000001", true);
        AppHost.waitFor(activity::isFinishing);
        assertTrue((Boolean) SpUtil.get("sp_is_login", false));
        assertEquals(server.tokenOf("13800000001"), SpUtil.getString("token"));
        // A new LoginActivity pre-fills the last phone number, which shows it was stored on
        // success.
        assertEquals("13800000001", Robolectric.buildActivity(LoginActivity.class).setup().get()
                .<EditText>findViewById(R.id.edit_phone_num).getText().toString());
    }

    @Test
    public void agreementOpensWebPage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agreement = activity.findViewById(R.id.txt_app_aggreement);
        android.text.Spanned text = (android.text.Spanned) agreement.getText();
        // The agreement link is a ClickableSpan inside the text, so the first span's onClick is
        // called directly.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(agreement);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("regulation.html"));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        final LoginActivity activity = login("13800000002", false);
        // Waits for a toast other than the send-success one, which is the refusal of the wrong
        // code.
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("验证码发送成功"));
        assertFalse(activity.isFinishing());
        assertFalse((Boolean) SpUtil.get("sp_is_login", false));
    }

    @Test
    public void emptyPhoneSendsNothing() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("");
        // Counting hits before and after the click shows that no SMS request was made for an empty
        // number.
        int before = server.hits(USER + "clientUserSmsFor95022");
        activity.findViewById(R.id.txt_get_sms_code).performClick();
        AppHost.waitFor(() -> "请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.hits(USER + "clientUserSmsFor95022"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutClearsSession() throws Exception {
        AppHost.waitFor(login("13800000003", true)::isFinishing);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("13800000003", ((TextView) setting.findViewById(R.id.tv_phone)).getText().toString());
        setting.findViewById(R.id.ll_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertFalse((Boolean) SpUtil.get("sp_is_login", false));
        // Logout leaves the token as an empty string, not absent.
        assertEquals("", SpUtil.getString("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleSessionStartsForcedLogout() throws Exception {
        AppHost.waitFor(login("13800000004", true)::isFinishing);
        // the same user logs in again elsewhere, replacing this session
        AppHost.post(USER + "clientUserSmsFor95022", "{\"smsMobile\":\"13800000004\",\"smsOperType\":\"02\"}");
        AppHost.post(USER + "clientUserLoginFor95022", "{\"loginMobile\":\"13800000004\",\"loginData\":\""
                + server.lastSmsCode("13800000004") + "\",\"loginOperType\":\"1\"}");
        // The version check is used only to make an authenticated request that carries the stale
        // token.
        Robolectric.buildActivity(VersionAboutActivity.class).setup().get().findViewById(R.id.ll_check_version).performClick();
        final android.app.Application app = RuntimeEnvironment.getApplication();
        AppHost.waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns the ExitLoginActivity intent.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ExitLoginActivity.class.getName());
        });
        Intent exit = shadowOf(app).getNextStartedActivity();
        Activity exitActivity = Robolectric.buildActivity(ExitLoginActivity.class, exit).setup().get();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the forced-logout dialog clears the login flag and should finish
        // ExitLoginActivity and start LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> !(Boolean) SpUtil.get("sp_is_login", false));
        assertTrue(exitActivity.isFinishing());
        AppHost.waitFor(() -> {
            // Consumes started intents one by one until the LoginActivity one appears.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
    }

    @Test
    public void versionCheckShowsUpdateOrLatest() throws Exception {
        VersionAboutActivity about = Robolectric.buildActivity(VersionAboutActivity.class).setup().get();
        about.findViewById(R.id.ll_check_version).performClick();
        // With the default "1.0.0" on the server, the check reports the latest version.
        AppHost.waitFor(() -> "已是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        server.setLatestVersion("9.9.9", "新功能", server.baseUrl() + "app.apk");
        try {
            // Cleared so that the assertNull below shows no latest-version toast appeared
            // alongside the update dialog.
            ShadowToast.reset();
            about.findViewById(R.id.ll_check_version).performClick();
            AppHost.waitFor(() -> {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.tv_update_title) != null;
            });
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title)).getText().toString().contains("9.9.9"));
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the default version so later tests see the app as up to date.
            server.setLatestVersion("1.0.0", null, null);
        }
    }

}
