/*
 * Exercises the activation wizard, the record detail screen and the WeChat entry screen under
 * Robolectric, with no Bluetooth device involved. Tests tap views, answer the camera and WeChat
 * intents by hand, and check both the text on screen and the stub server's hit counts, order
 * statuses and order JSON. The helpers build on each other. click and toast drain the main looper
 * first, photo walks one upload tile through its tip dialog, CameraActivity and the system
 * camera's result, and toInfo runs all six photos plus next to reach the Info step. order posts
 * the requests the Info step would make and forces status 19, so the resume tests can start
 * partway through the wizard.
 */
package com.jalritix.etc95022;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalritix.common.util.SpUtil;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.me.ui.activity.ActivateDetaillActivity;
import com.jalritix.etc95022.ocr.CameraActivity;
import com.jalritix.etc95022.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import stubs.host.AppHost;
import stubs.server.BackendServer;
import stubs.server.WeChat;
import stubs.wechat.WxSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activation wizard jobs: steps and back, documents and OCR, owner and vehicle order, contract signing. */
@RunWith(RobolectricTestRunner.class)
public class ActivationWizardTest {
    /**
     * Each path is both a post target and the key for server.hits; tests compare hit counts before
     * and after an action.
     */
    static final String A = "etcmobile-95022/app-activate-serv/", OCR = "ocr/H5/ocrImgRecognition", UPLOAD = "issue/imgUpload/imgUpload";
    /**
     * Upload tiles in wizard order; toInfo shoots all six, while
     * missingOrCancelledPhotoStopsBeforeSaving shoots the first five and leaves ll_obu without a
     * picture.
     */
    static final int[] TILES = {R.id.ll_idcard_face, R.id.ll_idcard_back, R.id.ll_registration_home, R.id.ll_registration_back, R.id.ll_car, R.id.ll_obu};
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        // a fresh device: FileProvider keeps the roots of the first run's app folders in a static cache
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static String toast() {
        // Idles the main looper first, so a toast posted by the last click has been recorded by
        // the time it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity a, int id) {
        // Works for EditText fields too, since they are TextViews; it throws if the id is absent
        // from the current layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap as a person makes it: after what the last tap posted (ButterKnife's debounce) has run. */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** The latest dialog still showing, else the latest one. */
    static Dialog dialog() {
        // Walks the shown dialogs from newest to oldest, so a hidden newer dialog does not mask an
        // older one still on screen; it falls back to the latest dialog, which may be hidden or
        // null.
        java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing()) return all.get(i);
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        TextView v = dialog().findViewById(id);
        // Returns an empty string when the dialog lacks the view, so a wrong dialog fails the
        // assertion instead of throwing.
        return v == null ? "" : v.getText().toString();
    }

    /** A tile, its tip dialog, the camera screen and the system camera's answer (a JPEG, or none). */
    static void photo(ActivateETCActivity w, int tile, boolean shoot) throws Exception {
        click(w, tile);
        // The tip dialog's upload button starts CameraActivity for a result; peek leaves that
        // request queued until the end of this helper.
        dialog().findViewById(R.id.tv_upload).performClick();
        Intent cam = shadowOf(w).peekNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), cam.getComponent().getClassName());
        // CameraActivity is built from the wizard's own intent, and on create it launches the
        // system capture intent with an output URI.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cam).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        if (shoot) {
            // A black 64 by 48 JPEG is written to the folder and name built from the
            // outputFilePath and currentTime extras.
            File file = new File(cam.getStringExtra("outputFilePath"), cam.getStringExtra("currentTime") + "pic.jpg");
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        }
        // RESULT_OK is sent even when shoot is false, so the no-picture case is a camera that
        // reports success without writing a file.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        // The camera's result code goes back to the wizard against the original request intent,
        // with no data.
        shadowOf(w).receiveResult(cam, shadowOf(camera).getResultCode(), null);
        // Consumes the queued CameraActivity request, so the next photo call peeks its own
        // request.
        shadowOf(w).getNextStartedActivityForResult();
        AppHost.waitFor(() -> !dialogShowing()); // the loading dialog, while the picture is recognised or stored
    }

    /** A fresh wizard, as the home menu's "activate" starts it, with the tip dialog closed. */
    ActivateETCActivity wizard() {
        // Built without extras, so the wizard starts with no order; setup shows the install tip,
        // which is dismissed here.
        ActivateETCActivity w = Robolectric.buildActivity(ActivateETCActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivateETCActivity.class)).setup().get();
        dialog().dismiss();
        return w;
    }

    /** Upload step done: six photos recognised/stored, "next" saved the OCR record; now at Info. */
    ActivateETCActivity toInfo() throws Exception {
        ActivateETCActivity w = wizard();
        // Baselines are read first, so the later checks count only the hits made by this call.
        int ocr = server.hits(OCR), up = server.hits(UPLOAD), saves = server.hits(A + "activeOrderOcrInfoSave");
        for (int tile : TILES) photo(w, tile, true);
        // Six photos give four OCR hits and two uploads.
        assertTrue(server.hits(OCR) == ocr + 4 && server.hits(UPLOAD) == up + 2);
        click(w, R.id.tv_next);
        // The Info step counts as reached once its name field exists and the OCR data has filled
        // it.
        AppHost.waitFor(() -> w.findViewById(R.id.et_user_name) != null && !text(w, R.id.et_user_name).isEmpty());
        assertEquals(saves + 1, server.hits(A + "activeOrderOcrInfoSave"));
        return w;
    }

    static boolean dialogShowing() {
        // dialog() may return null before any dialog has been shown.
        return dialog() != null && dialog().isShowing();
    }

    @Test
    public void homeMenuStartsWizardWithTipAndBackAsksBeforeQuitting() throws Exception {
        AppHost.logIn("13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview);
        // The menu grid fills after loading; position 1 is the entry that starts the wizard.
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.performItemClick(null, 1, 1);
        // The wizard is built from the intent the main screen started, as the menu tap would
        // launch it.
        ActivityController<ActivateETCActivity> c = Robolectric.buildActivity(ActivateETCActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ActivateETCActivity w = c.get();
        assertEquals("下一步", text(w, R.id.tv_next));
        // the install tip: "start" counts down 5 s, its link opens the install page
        Dialog tip = dialog();
        TextView start = tip.findViewById(R.id.tv_start);
        // The start button stays disabled while its label ends in the "(Ns)" countdown; idling six
        // seconds runs past the 5-second count.
        assertFalse(start.isEnabled());
        assertTrue(start.getText().toString().endsWith("s)"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(start.isEnabled());
        tip.findViewById(R.id.tv_explanation).performClick();
        Intent web = shadowOf(w).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link opens WebViewActivity with the URL stored under "instrucation", which ends in
        // page/install.html, and it closes the tip.
        assertEquals(SpUtil.get("instrucation", ""), web.getStringExtra("url"));
        assertTrue(web.getStringExtra("url").endsWith("page/install.html"));
        assertFalse(tip.isShowing());
        // back at the first step: continue stays, quit ends
        w.onBackPressed();
        // At the first step, back asks whether to quit; the left button keeps the wizard open and
        // the right one finishes it.
        assertEquals("确定要退出激活吗？", dialogText(R.id.tv_content));
        dialog().findViewById(R.id.tv_left).performClick();
        assertFalse(w.isFinishing());
        w.onBackPressed();
        dialog().findViewById(R.id.tv_right).performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void continuingAfterBackKeepsTheCurrentStep() throws Exception {
        AppHost.logIn("13900000002");
        ActivateETCActivity w = toInfo();
        assertEquals("下一步", text(w, R.id.tv_next));
        int saves = server.hits(A + "activeOrderOcrInfoSave");
        // Back at Info, then continue: the next tap moves on to the Bluetooth step, whose button
        // reads "搜索蓝牙设备". No second OCR save is made, and the order is at 11.
        w.onBackPressed();
        assertEquals("确定要退出激活吗？", dialogText(R.id.tv_content));
        dialog().findViewById(R.id.tv_left).performClick();
        click(w, R.id.tv_next);
        AppHost.waitFor(() -> "搜索蓝牙设备".equals(text(w, R.id.tv_next)));
        assertEquals(saves, server.hits(A + "activeOrderOcrInfoSave"));
        assertEquals(11, server.orderStatus(server.ordersOf("13900000002").get(0)));
        // later steps: quitting leads to the activation records
        w.onBackPressed();
        dialog().findViewById(R.id.tv_right).performClick();
        // Past the first step, quitting also starts ActivateRecordActivity with activeType 2
        // before finishing.
        Intent records = shadowOf(w).getNextStartedActivity();
        assertEquals("com.jalritix.etc95022.me.ui.activity.ActivateRecordActivity", records.getComponent().getClassName());
        assertEquals(2, records.getIntExtra("activeType", 0));
        assertTrue(w.isFinishing());
    }

    @Test
    public void sixPhotosAreRecognisedStoredAndSaved() throws Exception {
        AppHost.logIn("13900000003");
        ActivateETCActivity w = toInfo();
        String plate = text(w, R.id.et_car_licence), name = text(w, R.id.et_user_name);
        // The owner defaults to the ID name, the ID number is 17 digits plus a digit or X, the
        // capacity is "5" and the phone is the login number.
        assertEquals(name, text(w, R.id.et_owner));
        assertTrue(text(w, R.id.et_user_id).matches("\\d{17}[\\dX]"));
        assertEquals("5", text(w, R.id.et_number_of_people));
        assertEquals("13900000003", text(w, R.id.et_user_phone));
        assertFalse(plate.isEmpty());
        assertFalse(text(w, R.id.et_car_id).isEmpty());
        assertFalse(text(w, R.id.et_engine_id).isEmpty());
    }

    @Test
    public void missingOrCancelledPhotoStopsBeforeSaving() throws Exception {
        AppHost.logIn("13900000004");
        ActivateETCActivity w = wizard();
        int up = server.hits(UPLOAD), saves = server.hits(A + "activeOrderOcrInfoSave");
        click(w, R.id.tv_next);
        // Next with no photo toasts the ID-front hint first.
        assertEquals("请先上传身份证正面图片", toast());
        for (int i = 0; i < 5; i++) photo(w, TILES[i], true);
        // With no picture for ll_obu only one upload happens, from the five photos, and the next
        // tap names the OBU picture as missing.
        photo(w, R.id.ll_obu, false); // the camera came back without a picture
        assertEquals(up + 1, server.hits(UPLOAD));
        click(w, R.id.tv_next);
        assertEquals("请先上传OBU安装位置图片", toast());
        AppHost.waitFor(() -> true);
        // No OCR save was made, and the wizard is still on its first step.
        assertEquals(saves, server.hits(A + "activeOrderOcrInfoSave"));
        assertEquals("下一步", text(w, R.id.tv_next));
    }

    @Test
    public void infoOpensAccountAndAddsVehicleWithChosenColour() throws Exception {
        AppHost.logIn("13900000005");
        ActivateETCActivity w = toInfo();
        // The VIN and engine help icon opens its explanation dialog.
        click(w, R.id.iv_veh_engin);
        assertEquals("车辆识别代号及发动机号码说明", dialogText(R.id.tv_title));
        dialog().dismiss();
        // Choosing yellow changes the colour code the order stores to "600107101", against the
        // "600107100" that the helpers post.
        click(w, R.id.rb_color_yellow);
        String plate = text(w, R.id.et_car_licence);
        click(w, R.id.tv_next);
        // This tap creates the order: status 11, with the plate shown on screen.
        AppHost.waitFor(() -> "搜索蓝牙设备".equals(text(w, R.id.tv_next)));
        String order = server.ordersOf("13900000005").get(0);
        JsonObject o = JsonParser.parseString(server.orderJson(order)).getAsJsonObject();
        assertEquals(11, o.get("orderStatus").getAsInt());
        assertEquals("600107101", o.get("etcCardVehicleNumColor").getAsString());
        assertEquals(plate, o.get("etcCardVehicleNum").getAsString());
    }

    @Test
    public void infoRefusesWrongInputAndOffersServiceOnServerError() throws Exception {
        AppHost.logIn("13900000006");
        // OCR now returns the capacity with its unit, "5人"; the override is cleared as soon as
        // Info is reached.
        server.setOcrFields("5", java.util.Collections.singletonMap("appprovedPassengerCapacity", "5人"));
        ActivateETCActivity w = toInfo();
        server.setOcrFields("5", java.util.Collections.emptyMap());
        String name = text(w, R.id.et_owner);
        int queries = server.hits(A + "activeOrderQuery");
        // the capacity as the licence prints it, with its unit: refused with a hint, not a crash
        click(w, R.id.tv_next);
        // With the unit, the capacity is refused with a hint toast.
        assertEquals("请输入正确的核定载人数", toast());
        ((EditText) w.findViewById(R.id.et_number_of_people)).setText("5");
        ((EditText) w.findViewById(R.id.et_owner)).setText(name + "某");
        // With the capacity corrected to 5 and a character appended to the owner, the tap reports
        // that the licence owner and the ID holder differ.
        click(w, R.id.tv_next);
        assertEquals("行驶证与身份证不是同一个人", dialogText(R.id.tv_content));
        dialog().findViewById(R.id.tv_right).performClick();
        AppHost.waitFor(() -> true);
        // Closing that dialog with the right button sends no order query.
        assertEquals(queries, server.hits(A + "activeOrderQuery"));
        // names agree, the account service fails: its message, and "contact service" dials
        ((EditText) w.findViewById(R.id.et_owner)).setText(name);
        // The next account creation fails with this message; no order is made, and the dialog
        // shows the message.
        server.failNext(A + "activeOrderOper2AcctCreate", "开户服务暂不可用");
        click(w, R.id.tv_next);
        AppHost.waitFor(() -> dialogShowing() && "开户服务暂不可用".equals(dialogText(R.id.tv_content)));
        assertTrue(server.ordersOf("13900000006").isEmpty());
        // CALL_PHONE is granted before the left button is tapped, so that button can start
        // ACTION_CALL to the service number.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        dialog().findViewById(R.id.tv_left).performClick();
        Intent call = shadowOf(w).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-0000000", call.getData().toString());
    }

    /** An order of the logged-in user, made through the order service and written up to status 19 with this card. */
    String order(String name, String idNum, String plate, String card) throws Exception {
        // Posts the same account, vehicle and card-first requests as the wizard, with the login
        // mobile from SpUtil, then sets status 19 directly on the server, skipping the device
        // write. The card numbers the tests pass carry "23" at characters 9 and 10, and the wizard
        // shows them as "记账卡".
        String id = AppHost.post(A + "activeOrderOper2AcctCreate", "{\"ocrUserName\":\"" + name + "\",\"ocrUserIdNum\":\"" + idNum
                + "\",\"ocrUserTel\":\"" + SpUtil.getString("loginMobile") + "\",\"ocrVehicleOwnerName\":\"" + name + "\"}");
        AppHost.post(A + "activeOrderOper2VehicleCreate", "{\"orderId\":\"" + id + "\",\"ocrVehicleNum\":\"" + plate + "\",\"ocrVehicleColor\":\"600107100\",\"ocrVehicleOwnerName\":\""
                + name + "\",\"ocrVehicleVin\":\"LSV12345678901234\",\"ocrVehicleEngineNum\":\"A1234567\",\"ocrVehicleCapacity\":\"5\"}");
        AppHost.post(A + "activeOrderOper2EtcCardFirst", "{\"orderId\":\"" + id + "\",\"etcCardId\":\"" + card + "\"}");
        server.setOrderStatus(id, 19);
        return id;
    }

    @Test
    public void orderFoundAtInfoResumesAtItsStep() throws Exception {
        AppHost.logIn("13900000007");
        ActivateETCActivity w = toInfo();
        // The order matches the name, ID and plate that Info shows, so Info's next finds it
        // instead of creating another one.
        String id = order(text(w, R.id.et_user_name), text(w, R.id.et_user_id), text(w, R.id.et_car_licence), "32010000230000000007");
        click(w, R.id.tv_next);
        // Resumed at signing: the button reads "开通服务" and the WeChat item "未开通", the user still
        // has only this one order, and its status stays 19.
        AppHost.waitFor(() -> "开通服务".equals(text(w, R.id.tv_next)) && w.findViewById(R.id.tv_etc_card_number) != null
                && "未开通".equals(text(w, R.id.rb_wechat)));
        assertEquals("记账卡", text(w, R.id.tv_etc_card_type));
        assertEquals(java.util.Collections.singletonList(id), server.ordersOf("13900000007"));
        assertEquals(19, server.orderStatus(id));
    }

    @Test
    public void recordResumesAtSignAndWeChatSignsTheContract() throws Exception {
        AppHost.logIn("13900000008");
        String id = order("李明", "110105198001010018", "京A8F3K2", "32010000230000000008");
        // the detail screen's first query fails: its button has no order to resume yet
        server.failNext(A + "activeOrderQuery", "网络繁忙");
        // With the first query failing, the detail screen's button has no order to open, so no
        // activity starts.
        ActivityController<ActivateDetaillActivity> dc = Robolectric.buildActivity(ActivateDetaillActivity.class,
                new Intent().putExtra("orderId", id)).setup();
        ActivateDetaillActivity detail = dc.get();
        AppHost.waitFor(() -> server.hits(A + "activeOrderQuery") > 0);
        click(detail, R.id.tv_next);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // Pause and resume query again; this time the button reads "开通免密支付" and opens the wizard
        // on the order.
        dc.pause().resume();
        AppHost.waitFor(() -> "开通免密支付".equals(text(detail, R.id.tv_next)));
        click(detail, R.id.tv_next);
        ActivityController<ActivateETCActivity> c = Robolectric.buildActivity(ActivateETCActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        ActivateETCActivity w = c.get();
        AppHost.waitFor(() -> "未开通".equals(text(w, R.id.rb_wechat)));
        assertEquals("开通服务", text(w, R.id.tv_next));
        click(w, R.id.tv_next);
        // No WeChat package is installed yet, so the tap only shows a toast.
        assertEquals("请先安装微信", toast());
        // WeChat installed (the host's part): the real SDK asks it for authorisation
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The signature is read by reflection from the SDK's own constant, so the SDK's signature
        // check on the installed WeChat passes.
        java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        wx.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(w.getPackageManager()).installPackage(wx);
        java.util.List<String> asked = new java.util.ArrayList<>();
        // The SDK reaches WeChat through this provider authority; the provider records each
        // queried URI followed by its arguments, and returns no cursor.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("com.tencent.mm.sdk.comm.provider", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
                asked.add(uri.toString());
                asked.add(java.util.Arrays.toString(args));
                return null;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        click(w, R.id.tv_next);
        // The second tap starts WeChat's authorisation with the state "95022".
        Intent auth = shadowOf(w).getNextStartedActivity();
        assertEquals("com.tencent.mm", auth.getComponent().getPackageName());
        assertEquals("95022", new SendAuth.Req(auth.getExtras()).state);
        // WeChat answers: its intent to the app's entry, as the SDK's handleIntent checks it
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code-13900000008";
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp";
        // Extras shaped as the SDK's handleIntent checks them: the response bundle, the token key,
        // the content, SDK version 1 and the package. Under _mmessage_checksum goes the value that
        // SDK call computes from that same content, version and package.
        Intent answer = new Intent(w, WXEntryActivity.class).putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
        // The entry screen finishes after handling the answer.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        // The answer's code leads to exactly one contract-save hit, and the loading dialog closes.
        AppHost.waitFor(() -> server.hits("etcpay/wechatContact/activeOrderContactSave") == 1 && !dialogShowing());
        // The arguments recorded right after the mini-program launch URI hold the sign page path,
        // with the order id and the openid that WxSignIn derives from the code.
        int launch = asked.indexOf("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram");
        assertTrue(asked.toString(), launch >= 0);
        assertTrue(asked.get(launch + 1).contains("pages/contract/sign?orderId=" + id + "&openid=" + WxSignIn.openid("code-13900000008")));
        // signed on WeChat's side; back in the app the query answers NORMAL and the wizard moves on
        WeChat.signContract(server, id);
        // After signing, resume queries again, the wizard moves on to the Bluetooth step and the
        // order is at 20.
        c.pause().resume();
        AppHost.waitFor(() -> "搜索蓝牙设备".equals(text(w, R.id.tv_next)));
        assertEquals(20, server.orderStatus(id));
    }
}
