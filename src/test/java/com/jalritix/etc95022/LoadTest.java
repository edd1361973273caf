/*
 * Runs the card-load screens under Robolectric against the stub backend and an ObuModel card,
 * reached over a GattObu for Bluetooth or through the NFC path with the NfcCard shadow installed.
 * setUp logs in, seeds the card with 500 and its account with 3000, and sets up the permissions,
 * BLE, adapter and GPS provider. Bluetooth tests connect through pickObu; NFC tests get a screen
 * from nfcTapped, which delivers a mock tag. Success is read from the next started activity, the
 * success screen with its extras, and then checked against the card's balance and the server's
 * records.
 */
package com.jalritix.etc95022;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cgutech.newbluetoothapi.BluetoothObuHandler;
import com.jalritix.etc95022.manager.BluetoothNfcQuancunActivity2;
import com.jalritix.etc95022.transference.activity.BluetoothNfcQuancunActivity;
import com.jalritix.etc95022.transference.activity.BluetoothNfcQuancunSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;


import obustub.ObuModel;
import stubs.host.AppHost;
import stubs.host.GattObu;
import stubs.host.NfcCard;
import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Loading an ETC card (圈存) over a ZYT012 Bluetooth OBU and over NFC. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcCard.class)
public class LoadTest {
    static final String USER = "platClientServ/plat-clientuser-serv/";
    BackendServer server;
    ObuModel card;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
        app = RuntimeEnvironment.getApplication();
        AppHost.logIn("13900000011");
        // A fresh card for each test, also shared through ObuModel.shared.
        card = ObuModel.shared = new ObuModel();
        // Amounts are in hundredths: 500 shows as "5.00" and the seeded account's 3000 as "30.00".
        card.balance = 500;
        server.seedAccount(card.cardNo, "豫A12345", "张三", 3000);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Location permissions, BLE, an enabled adapter and the GPS provider are set before any
        // screen opens; pickObu waits for the scan they allow.
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Takes a root view, so it reads dialog decor views as well as the activity's own.
     */
    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** Taps "Bluetooth", lets the OBU advertise, picks its row. */
    static void pickObu(Activity act, BluetoothDevice device) throws Exception {
        // The scan starts from the Bluetooth button; after that the helper waits for one scan
        // callback, reports one device and clicks its single row.
        act.findViewById(R.id.txt_bluetooth_connect).performClick();
        AppHost.waitFor(() -> shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size() == 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, -50, new byte[0]);
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lv_reader);
        AppHost.waitFor(() -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
    }

    /**
     * Peeks without consuming, so succeeded can poll it and the test can still read the same
     * intent's extras afterwards.
     */
    Intent successIntent() { return shadowOf(app).peekNextStartedActivity(); }

    boolean succeeded() {
        Intent i = successIntent();
        // False until the next started activity is the success screen.
        return i != null && BluetoothNfcQuancunSuccessActivity.class.getName().equals(i.getComponent().getClassName());
    }

    @Test
    public void bluetoothLoadMovesCardAndAccount() throws Exception {
        GattObu obu = new GattObu("ZYT012-0001", "AA:BB:CC:DD:EE:01", card);
        BluetoothNfcQuancunActivity2 act = Robolectric.buildActivity(BluetoothNfcQuancunActivity2.class).setup().get();
        pickObu(act, obu.device);
        AppHost.waitFor(() -> act.findViewById(R.id.ll_step_two).getVisibility() == View.VISIBLE);
        assertEquals("豫A12345", text(act.getWindow().getDecorView(), R.id.txt_plate_num));
        // The whole account balance is offered: 30.00 to load onto a card holding 5.00.
        assertEquals("30.00", text(act.getWindow().getDecorView(), R.id.txt_account_balance));
        assertEquals("5.00", text(act.getWindow().getDecorView(), R.id.txt_card_balance));
        assertEquals("30.00", text(act.getWindow().getDecorView(), R.id.txt_quancun_money));
        assertTrue(text(act.getWindow().getDecorView(), R.id.txt_card_num).replace(" ", "").endsWith(card.cardNo));
        act.findViewById(R.id.tv_quancun_sure).performClick();
        AppHost.waitFor(this::succeeded);
        Bundle extras = successIntent().getExtras();
        // QCType 0 marks the Bluetooth path and the trade is DONE on the server; 500 + 3000 = 3500
        // lands on the card while the account drops to 0.
        assertEquals(0, extras.getInt("QCType"));
        assertEquals("DONE", server.tradeState(extras.getString("TradeNum")));
        assertEquals(3500, card.balance);
        assertEquals(0, server.accountBalance(card.cardNo));
        // the first request waits for the notification set-up, so none is dropped and resent
        assertEquals(0, obu.refusedWrites);
    }

    @Test
    public void nfcLoadMovesCardAndAccount() throws Exception {
        BluetoothNfcQuancunActivity2 act = nfcTapped();
        act.findViewById(R.id.txt_nfc_connect).performClick();
        AppHost.waitFor(() -> act.findViewById(R.id.ll_step_two).getVisibility() == View.VISIBLE);
        assertEquals("5.00", text(act.getWindow().getDecorView(), R.id.txt_card_balance));
        act.findViewById(R.id.tv_quancun_sure).performClick();
        AppHost.waitFor(this::succeeded);
        // The NFC path reports QCType 1, with the same balances afterwards.
        assertEquals(1, successIntent().getExtras().getInt("QCType"));
        assertEquals(3500, card.balance);
        assertEquals(0, server.accountBalance(card.cardNo));
    }

    /** A pending fill (补圈) is loaded by itself at once, and the success screen shows it. */
    @Test
    public void pendingFillIsLoadedOverNfc() throws Exception {
        // A pending fill of 1000 is loaded as soon as the card is read, with no confirm tap: 500 +
        // 1000 = 1500 on the card, the fill is cleared and the account stays at 3000.
        server.setPendingFill(card.cardNo, 1000);
        BluetoothNfcQuancunActivity2 act = nfcTapped();
        act.findViewById(R.id.txt_nfc_connect).performClick();
        AppHost.waitFor(this::succeeded);
        assertEquals("10.00", successIntent().getExtras().getString("QcMoney"));
        assertEquals(1500, card.balance);
        assertEquals(0, server.pendingFill(card.cardNo));
        assertEquals(3000, server.accountBalance(card.cardNo));
    }

    /**
     * A card INIT that fails shows its message; "confirm" then scans again, the read-card button
     * takes the listed OBU, and the load completes. A tag seen earlier must not break Bluetooth.
     */
    @Test
    public void failedInitShowsMessageAndConfirmRetries() throws Exception {
        GattObu obu = new GattObu("ZYT012-0002", "AA:BB:CC:DD:EE:02", card);
        // The stub fails on this exact command, so after the failure dialog the card balance is
        // still 500.
        obu.failOn = "805000020B0100000BB8";
        // An NFC tag is delivered first, yet the load below still goes over Bluetooth.
        BluetoothNfcQuancunActivity2 act = nfcTapped();
        pickObu(act, obu.device);
        AppHost.waitFor(() -> act.findViewById(R.id.ll_step_two).getVisibility() == View.VISIBLE);
        act.findViewById(R.id.tv_quancun_sure).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals("圈存初始化失败，请重试", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
        assertEquals(500, card.balance);
        ShadowDialog.getLatestDialog().dismiss();
        // Confirm after the failure starts a new scan instead of loading.
        act.findViewById(R.id.tv_quancun_sure).performClick();
        AppHost.waitFor(() -> shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size() == 1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(obu.device, -50, new byte[0]);
        Dialog picker = ShadowDialog.getLatestDialog();
        AppHost.waitFor(() -> picker.<ListView>findViewById(R.id.lv_reader).getAdapter().getCount() == 1);
        // The read-card button takes the listed OBU without a row click, and the load completes
        // with the usual balances.
        picker.findViewById(R.id.iv_read_card).performClick();
        AppHost.waitFor(this::succeeded);
        assertEquals(3500, card.balance);
        assertEquals(0, server.accountBalance(card.cardNo));
    }

    /** Scanning again on the first load screen closes the link that its ZYT018 reader opened. */
    @Test
    public void scanningAgainClosesTheEarlierCguLink() throws Exception {
        // With a ZYT018 name, the connection shows up in BluetoothObuHandler's singleton, which
        // the test polls.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:18");
        shadowOf(device).setName("ZYT018-0001");
        BluetoothNfcQuancunActivity act = Robolectric.buildActivity(BluetoothNfcQuancunActivity.class).setup().get();
        pickObu(act, device);
        AppHost.waitFor(() -> BluetoothObuHandler.getInstance().isObuConnected());
        // The second tap disconnects before it returns, so the check needs no wait.
        act.findViewById(R.id.txt_bluetooth_connect).performClick();
        assertFalse(BluetoothObuHandler.getInstance().isObuConnected());
    }

    /** A card without the ISO-DEP technology, such as an NFC-V tag, is refused with the read hint. */
    @Test
    public void nfcTagWithoutIsoDepIsRefused() throws Exception {
        // An NFC-V tag alone gets the card-number read failure dialog.
        BluetoothNfcQuancunActivity2 act = nfcTapped(TagTechnology.NFC_V);
        act.findViewById(R.id.txt_nfc_connect).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("卡号读取失败，请确保卡片放好后重新尝试", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
    }

    BluetoothNfcQuancunActivity2 nfcTapped() {
        return nfcTapped(TagTechnology.ISO_DEP);
    }

    BluetoothNfcQuancunActivity2 nfcTapped(int technology) {
        // The NFC feature, hardware and an enabled adapter are set before the screen is built, and
        // the tag arrives afterwards as a new intent.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        ActivityController<BluetoothNfcQuancunActivity2> c = Robolectric.buildActivity(BluetoothNfcQuancunActivity2.class).setup();
        // Tag.createMockTag is a hidden static factory, called by reflection here with id bytes 1
        // to 4, one technology with an empty extras bundle, and service handle 1.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[]{1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[]{technology}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}),
                ClassParameter.from(long.class, 1L));
        // newIntent delivers the tag to the running screen under NfcAdapter.EXTRA_TAG.
        c.newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, tag));
        return c.get();
    }
}
