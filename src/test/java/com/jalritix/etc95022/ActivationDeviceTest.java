/*
 * Drives the activation wizard's Bluetooth steps under Robolectric, against the BackendServer that
 * AppHost.start returns and an ObuModel that GattObu stubs answer from. Each test makes an order
 * through the activation service with newOrder and opens ActivateETCActivity on that order's JSON.
 * It then taps next and feeds a fake LE scan result through pick, so the wizard's picker dialog
 * connects to the stub device. Results are checked on both sides: the order status the server
 * holds, and the files and activation flag of the model. setUp writes fresh card and OBU serial
 * numbers into the model's files for every test.
 */
package com.jalritix.etc95022;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.activation.ui.fragment.ActivateFragment2;
import com.jalritix.etc95022.activation.ui.fragment.SignFragment;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import obustub.ObuModel;
import stubs.host.AppHost;
import stubs.host.GattObu;
import stubs.server.BackendServer;
import stubs.server.WeChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activation wizard's write (step 3) and activate (step 5) steps over a ZYT012 OBU. */
@RunWith(RobolectricTestRunner.class)
public class ActivationDeviceTest {
    /**
     * Path prefix of the activation service; newOrder and resumedOrderAtCardWriteStatus append
     * endpoint names to it.
     */
    static final String A = "etcmobile-95022/app-activate-serv/";
    BackendServer server;
    /**
     * The model behind every GattObu made in this class; setUp replaces it for each test and also
     * publishes it as ObuModel.shared.
     */
    ObuModel obu;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        app = RuntimeEnvironment.getApplication();
        // Location permission, the BLE feature and an enabled adapter are set before any wizard
        // opens; pick then waits for the LE scan the wizard registers.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        obu = ObuModel.shared = new ObuModel();
        // a card and an OBU of their own: the server keeps every order of the run
        String n = String.format("%06d", ++serial + System.nanoTime() % 1000 * 10);
        // The suffix gives each test four digits: with serial 1 and nanoTime ending in 437, 1 +
        // 4370 = 4371, "%06d" gives "004371" and substring(2) keeps "4371". Java evaluates
        // replace's first argument before the assignment in its second, so the old card number in
        // file 0015 is swapped for the new one and the field is updated in the same step.
        obu.files.put("0015", obu.files.get("0015").replace(obu.cardNo, obu.cardNo = "4101000022000100" + n.substring(2)));
        // The OBU serial in EF01 is renewed the same way, with the same four digits.
        obu.files.put("EF01", obu.files.get("EF01").replace(obu.sn, obu.sn = "12345678ABCD" + n.substring(2)));
    }

    /**
     * Shared by all tests of the class and only ever increased, so it adds to the time-based part
     * of the suffix.
     */
    static int serial;

    /** An order with owner and vehicle (status 11), made as the info step makes it. */
    String newOrder(String phone, String plate) throws Exception {
        AppHost.logIn(phone);
        // The account post returns the order id, which the vehicle post must carry; after both
        // posts the tests expect status 11.
        String id = AppHost.post(A + "activeOrderOper2AcctCreate", "{\"ocrUserName\":\"李四\",\"ocrVehicleOwnerName\":\"李四\","
                + "\"ocrUserIdNum\":\"410101199001011234\",\"ocrUserTel\":\"" + phone + "\"}");
        AppHost.post(A + "activeOrderOper2VehicleCreate", "{\"orderId\":\"" + id + "\",\"ocrVehicleNum\":\"" + plate + "\",\"ocrVehicleColor\":\"600107100\","
                + "\"ocrVehicleOwnerName\":\"李四\",\"ocrVehicleCapacity\":\"5\",\"ocrVehicleVin\":\"LVSHCAMB1CE000001\",\"ocrVehicleEngineNum\":\"E0001\"}");
        return id;
    }

    /** The wizard opened on the order, as the records list opens it. */
    ActivityController<ActivateETCActivity> wizard(String orderId) {
        // The extra is the server's current order JSON parsed into ActiveDetailBean, so the wizard
        // starts from whatever status the server holds at this moment.
        Intent i = new Intent(app, ActivateETCActivity.class)
                .putExtra("ActiveRecordBean", new Gson().fromJson(server.orderJson(orderId), ActiveDetailBean.class));
        // setup() runs create, start and resume, so the wizard's screen is showing when this
        // returns.
        return Robolectric.buildActivity(ActivateETCActivity.class, i).setup();
    }

    void pick(GattObu device) throws Exception {
        // getSingleLeScanCallback needs exactly one registered callback, so this waits for a scan
        // started after the tap has returned.
        AppHost.waitFor(() -> shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size() == 1);
        // Reports the stub's device with RSSI -50 and an empty scan record.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device.device, -50, new byte[0]);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_reader);
        // The row appears only once the picker's adapter has taken the scan result; clicking row 0
        // starts the connection.
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
    }

    boolean shows(ActivateETCActivity act, Class<?> step) {
        // True when any fragment of that class is attached and visible, which is how the tests
        // tell which step the wizard is on.
        return act.getSupportFragmentManager().getFragments().stream().anyMatch(f -> step.isInstance(f) && f.isVisible());
    }

    @Test
    public void newOrderIsWrittenAndActivated() throws Exception {
        String order = newOrder("13900000021", "豫A54321");
        GattObu device = new GattObu("ZYT012-0101", "AA:BB:CC:DD:EE:11", obu);
        ActivateETCActivity act = wizard(order).get();
        // The first tap at this step starts the Bluetooth scan that pick answers.
        act.findViewById(R.id.tv_next).performClick();
        pick(device);
        AppHost.waitFor(() -> shows(act, ActivateFragment2.class));
        // Reaching ActivateFragment2 goes with status 19, and file 0015 now holds the plate as GBK
        // hex.
        assertEquals(19, server.orderStatus(order));
        assertTrue(obu.files.get("0015").contains(gbk("豫A54321")));
        // The second tap runs activation; the screen finishes with the success toast, status 24,
        // the model marked activated and the order JSON reading "已激活".
        act.findViewById(R.id.tv_next).performClick();
        AppHost.waitFor(act::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals(24, server.orderStatus(order));
        assertTrue(obu.obuActivated());
        assertTrue(server.orderJson(order).contains("已激活"));
    }

    /** An account card's order: written in one connection, signed on WeChat, then reopened and activated in a new connection. */
    @Test
    public void accountCardSignedThenActivatedInNewConnection() throws Exception {
        // Characters 9 and 10 of the card number become "23", which makes this an account card's
        // order; the wizard then stops at SignFragment instead of ActivateFragment2.
        obu.files.put("0015", obu.files.get("0015").replace(obu.cardNo, obu.cardNo = obu.cardNo.substring(0, 8) + "23" + obu.cardNo.substring(10)));
        String order = newOrder("13900000024", "豫A54324");
        GattObu device = new GattObu("ZYT012-0104", "AA:BB:CC:DD:EE:14", obu);
        ActivityController<ActivateETCActivity> c = wizard(order);
        c.get().findViewById(R.id.tv_next).performClick();
        pick(device);
        AppHost.waitFor(() -> shows(c.get(), SignFragment.class));
        WeChat.signContract(server, order);
        // Destroying the first screen drops its connection, so the reopened wizard must scan and
        // connect again.
        c.pause().stop().destroy();
        ActivateETCActivity act = wizard(order).get();
        act.findViewById(R.id.tv_next).performClick();
        pick(device);
        // No second tap: with the contract signed, activation follows the pick directly and the
        // screen finishes.
        AppHost.waitFor(act::isFinishing);
        assertEquals(24, server.orderStatus(order));
        assertTrue(obu.obuActivated());
    }

    /** An order resumed at a card-write status goes on from the card's files to the OBU's. */
    @Test
    public void resumedOrderAtCardWriteStatus() throws Exception {
        String order = newOrder("13900000022", "豫A54322");
        // Posting the card-first step by hand moves the order to 12 before the wizard opens, so
        // the wizard resumes there.
        AppHost.post(A + "activeOrderOper2EtcCardFirst", "{\"orderId\":\"" + order + "\",\"etcCardId\":\"" + obu.cardNo + "\"}");
        assertEquals(12, server.orderStatus(order));
        GattObu device = new GattObu("ZYT012-0102", "AA:BB:CC:DD:EE:12", obu);
        ActivateETCActivity act = wizard(order).get();
        act.findViewById(R.id.tv_next).performClick();
        pick(device);
        AppHost.waitFor(() -> shows(act, ActivateFragment2.class));
        assertEquals(19, server.orderStatus(order));
        // File 0016 receives the owner name in GBK hex, showing that the wizard went on to the
        // OBU's files.
        assertTrue(obu.files.get("0016").contains(gbk("李四")));
    }

    /** A device step that fails shows its message; the next tap connects again and goes on. */
    @Test
    public void failingDeviceStepShowsMessage() throws Exception {
        String order = newOrder("13900000023", "豫A54323");
        GattObu device = new GattObu("ZYT012-0103", "AA:BB:CC:DD:EE:13", obu);
        // Armed before the first connection; the assertions below expect the card-initialisation
        // failure message.
        device.failOn = "0084";
        ActivateETCActivity act = wizard(order).get();
        act.findViewById(R.id.tv_next).performClick();
        pick(device);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("卡片初始化失败,请重新尝试", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // The failure leaves the order at 12, so the retry resumes from that status.
        assertEquals(12, server.orderStatus(order));
        ShadowDialog.getLatestDialog().dismiss();
        // After the dialog closes, the same tap and pick connect again and the order reaches 19.
        act.findViewById(R.id.tv_next).performClick();
        pick(device);
        AppHost.waitFor(() -> shows(act, ActivateFragment2.class));
        assertEquals(19, server.orderStatus(order));
    }

    /** The plate as the card files hold it (GBK hex). */
    static String gbk(String v) {
        // %02X on a byte prints its unsigned value as two uppercase digits, so each GBK byte
        // becomes exactly two characters: "A1" gives "4131", and each two-byte Chinese character
        // gives four.
        StringBuilder x = new StringBuilder();
        for (byte c : v.getBytes(java.nio.charset.Charset.forName("GBK"))) x.append(String.format("%02X", c));
        return x.toString();
    }
}
