/*
 * Robolectric tests of the personal centre: the me screen, the activation records and their
 * detail, the my-ETC-cards list, and trips by card and month. Each test first calls newUser to log
 * in a fresh phone number, then optionally calls order to create orders over HTTP. Order statuses
 * are then forced straight on the server, so screens show known data. Most screens are reached the
 * way a user reaches them: home, then "me", then a menu item, with each next screen built from the
 * intent the previous one started. Polling through AppHost.waitFor together with loadingGone makes
 * assertions wait until the server replies have been drawn.
 */
package com.jalritix.etc95022;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalritix.common.widgets.WheelView.WheelView2;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.me.ui.activity.*;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stubs.host.AppHost;
import stubs.server.BackendServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Personal centre jobs: me screen, activation records and detail, my ETC cards, trips. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    /**
     * Order query path; tests compare its hit count before and after an action to prove that a
     * reload took place.
     */
    static final String QUERY = "etcmobile-95022/app-activate-serv/activeOrderQuery";
    /**
     * Trip query path, hit when a card's trips for a month are loaded.
     */
    static final String TRIPS = "etcmobile-95022/app-etcbill-serv/activeOrderMyEtcRecordQuery";
    /**
     * Same pattern as the trip times on the detail screen, so the expected strings can be
     * formatted from LocalDateTime values.
     */
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Static counter shared by every test in the run, so each newUser gets a different phone
     * number; the first call, with 100, gives "13900010000".
     */
    static int phones = 100;
    BackendServer server;
    /**
     * Set by newUser; order reads phone, so newUser must be called before any order.
     */
    String phone, token;

    @Before
    public void setUp() throws Exception {
        server = AppHost.start();
    }

    // ---- a user and the orders the wizard's server calls create ----

    /** Logs a new user in over HTTP and stores the session as LoginPresenter does. */
    void newUser() throws Exception {
        phone = "139000" + (phones++) + "00";
        // The login reply is JSON; its "token" member is kept here.
        token = AppHost.logIn(phone).get("token").getAsString();
    }

    /** An order through account and vehicle creation (status 11); with a card it is written (19) or activated (24). */
    String order(String plate, String card, int status) throws Exception {
        // The reply of the account-creation call is used as the order id in every later call. The
        // ID number's last digit is phones % 10, so after the first newUser (phones now 101) it
        // ends in 1.
        String id = AppHost.post("etcmobile-95022/app-activate-serv/activeOrderOper2AcctCreate", "{\"ocrUserName\":\"张伟明\",\"ocrUserIdNum\":\"11010519900101123"
                + (phones % 10) + "\",\"ocrUserTel\":\"" + phone + "\",\"ocrVehicleOwnerName\":\"张伟明\",\"ocrUserId\":\"\",\"ocrVehicleId\":\"\"}");
        AppHost.post("etcmobile-95022/app-activate-serv/activeOrderOper2VehicleCreate", "{\"orderId\":\"" + id + "\",\"ocrVehicleNum\":\"" + plate
                + "\",\"ocrVehicleColor\":\"600107100\",\"ocrVehicleOwnerName\":\"张伟明\",\"ocrVehicleVin\":\"LSV1234567890ABCD\",\"ocrVehicleEngineNum\":\"E1234567\",\"ocrVehicleCapacity\":\"5\"}");
        // Without a card the status argument is ignored and the order stays at whatever status
        // creation left it; the tests pass 0 in that case.
        if (card != null) {
            AppHost.post("etcmobile-95022/app-activate-serv/activeOrderOper2EtcCardFirst", "{\"orderId\":\"" + id + "\",\"etcCardId\":\"" + card + "\"}");
            // The status is set directly on the server rather than by running the writing or
            // activation steps.
            server.setOrderStatus(id, status);
        }
        return id;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the target class first makes a wrong navigation fail with both class names
        // instead of failing later inside the activity build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    static Intent tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        // The list's context must be an Activity, which holds for lists found in an activity's
        // layout.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /**
     * Looks the view up from the decor view, so it also finds views outside the content layout.
     */
    static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    /** What a pull-down gesture does: the refreshing state, then the screen's OnRefreshListener2. */
    static void pullDown(View refresh) throws Exception {
        ((PullToRefreshBase) refresh).setRefreshing(false);
        // The listener is a private field of the library base class, so it is read by reflection.
        java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2) f.get(refresh)).onPullDownToRefresh((PullToRefreshBase) refresh);
    }

    static boolean loadingGone() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True both when no dialog has been shown at all and when the most recent one is hidden;
        // only the latest dialog is checked.
        return d == null || !d.isShowing();
    }

    /** Home (logged in) → "me": the MeActivity the home screen opens, with its menu lists. */
    org.robolectric.android.controller.ActivityController<MeActivity> openMe() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview);
        // Waits for the four home menu items, so the me button is clicked on a loaded home screen.
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        main.findViewById(R.id.ll_me).performClick();
        Intent intent = next(main);
        assertEquals(MeActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity so a test can drive pause and resume
        // later.
        return Robolectric.buildActivity(MeActivity.class, intent).setup();
    }

    // ---- job 1: me ----

    @Test
    public void meShowsUserBadgeAndOpensMenus() throws Exception {
        newUser();
        // The three orders stand for: no card (a), card written (b, 19) and activated (24); the
        // badge counts the two that are not activated.
        String a = order("京A12345", null, 0), b = order("京A12346", "11010101230000000001", 19);
        order("京A12347", "11010101220000000002", 24);
        org.robolectric.android.controller.ActivityController<MeActivity> meScreen = openMe();
        MeActivity me = meScreen.get();
        GridView top = me.findViewById(R.id.gridview);
        // The badge is shown only once the order query returns, so the test waits for it before
        // reading the count.
        AppHost.waitFor(() -> top.getAdapter().getView(1, null, top).findViewById(R.id.txt_active_count).getVisibility() == View.VISIBLE);
        assertEquals(phone, text(me, R.id.tv_user_name));
        assertEquals("2", text(top.getAdapter().getView(1, null, top), R.id.txt_active_count));
        assertEquals("待激活", text(top.getAdapter().getView(1, null, top), R.id.tv_title));
        assertEquals(2, ((ListView) me.findViewById(R.id.lv)).getAdapter().getCount());
        // The first three top-grid items carry activeType 1, 2 and 3 by position.
        for (int i = 0; i < 3; i++) assertEquals(i + 1, tap(top, i).getIntExtra("activeType", 0));
        assertEquals(MyDistanseRecordActivity.class.getName(), tap(me.findViewById(R.id.lv), 0).getComponent().getClassName());
        assertEquals(MyetcCardListActivity.class.getName(), tap(me.findViewById(R.id.lv), 1).getComponent().getClassName());
        me.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next(me).getComponent().getClassName());
        // both activated elsewhere: back on this screen the badge goes
        server.setOrderStatus(a, 24);
        server.setOrderStatus(b, 24);
        int before = server.hits(QUERY);
        // Pausing and resuming the screen should make it query orders again; with both orders now
        // at 24 the badge must hide.
        meScreen.pause().resume();
        AppHost.waitFor(() -> server.hits(QUERY) > before && loadingGone());
        assertEquals(View.GONE, top.getAdapter().getView(1, null, top).findViewById(R.id.txt_active_count).getVisibility());
    }

    @Test
    public void meShareNeedsWeChatAndHotlineAsksThenDials() throws Exception {
        newUser();
        MeActivity me = openMe().get();
        ListView main = me.findViewById(R.id.lv2);
        // Lower list position 0 is sharing, which needs WeChat and so only shows a toast here.
        tap(main, 0);
        AppHost.waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        tap(main, 1);
        // The first hotline tap, made without permission, only asks for CALL_PHONE.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(me).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same tap shows a confirm dialog instead.
        tap(main, 1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确认拨打0000-0000000", text(ask.getWindow().getDecorView(), R.id.tv_contect));
        // Nothing is dialled until the dialog is confirmed.
        assertNull(next(me));
        ask.findViewById(R.id.tv_sure).performClick();
        Intent call = next(me);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000-0000000", call.getDataString());
    }

    @Test
    public void meWithoutHomeDataStillShowsUserAndTripRowPicksCard() throws Exception {
        newUser();
        // The home query fails, yet the me screen must still open and show the logged-in phone
        // number.
        server.failNext(MainActivityTest.HOME, "菜单服务暂不可用");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> "菜单服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.ll_me).performClick();
        MeActivity me = open(MeActivity.class, next(main));
        assertEquals(phone, text(me, R.id.tv_user_name));
        me.findViewById(R.id.ll_trip).performClick();
        assertEquals(MyDistanseRecordActivity.class.getName(), next(me).getComponent().getClassName());
    }

    // ---- job 2: activation records ----

    @Test
    public void recordsTabsListOrdersRefreshAndOpenDetail() throws Exception {
        newUser();
        order("沪B11111", null, 0);
        String written = order("沪B22222", "11010101230000000011", 19);
        order("沪B33333", "11010101220000000012", 24);
        MeActivity me = openMe().get();
        // Top-grid position 0 (activeType 1) opens the records screen, whose first tab lists all
        // three orders.
        ActivateRecordActivity records = open(ActivateRecordActivity.class, tap(me.findViewById(R.id.gridview), 0));
        ListView list = records.findViewById(R.id.lv);
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Indexed by tab number: tab 2 must list 2 orders and tab 3 one; slot 0 is unused.
        int[] expected = {0, 3, 2, 1};
        for (int tab : new int[]{2, 3}) {
            records.findViewById(tab == 2 ? R.id.group2 : R.id.group3).performClick();
            AppHost.waitFor(() -> list.getAdapter().getCount() == expected[tab]);
        }
        // After the loop tab 3 is selected, and its single row is the activated order.
        assertEquals("沪B33333", text(list.getAdapter().getView(0, null, list), R.id.tv_car_num));
        records.findViewById(R.id.group2).performClick();
        AppHost.waitFor(() -> list.getAdapter().getCount() == 2);
        int before = server.hits(QUERY);
        View refresh = records.findViewById(R.id.scrollview_refresh);
        pullDown(refresh);
        // Passes only after a new order query, the end of the refreshing state and a hidden
        // loading dialog.
        AppHost.waitFor(() -> server.hits(QUERY) > before && !((PullToRefreshBase) refresh).isRefreshing() && loadingGone());
        assertEquals("开通免密支付", text(list.getAdapter().getView(0, null, list), R.id.tv_upload));
        Intent detail = tap(list, 0);
        assertEquals(ActivateDetaillActivity.class.getName(), detail.getComponent().getClassName());
        // The first row in tab 2 is the written order, and its id travels as the "orderId" extra.
        assertEquals(written, detail.getStringExtra("orderId"));
    }

    @Test
    public void recordsOfNewUserShowNoData() throws Exception {
        newUser();
        // The intent is built by hand, so the screen is tested without going through the me
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivateRecordActivity.class).putExtra("activeType", 1);
        ActivateRecordActivity records = open(ActivateRecordActivity.class, intent);
        AppHost.waitFor(() -> records.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE && loadingGone());
        // With no orders the no-data view replaces the refreshable list.
        assertEquals(View.GONE, records.findViewById(R.id.scrollview_refresh).getVisibility());
    }

    @Test
    public void failedRecordQueryEndsLoadingWithMessage() throws Exception {
        newUser();
        order("鲁F30001", null, 0);
        // Only the next order query fails; the later tab click queries again and must load
        // normally.
        server.failNext(QUERY, "订单服务暂不可用");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivateRecordActivity.class).putExtra("activeType", 2);
        ActivateRecordActivity records = open(ActivateRecordActivity.class, intent);
        AppHost.waitFor(() -> "订单服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loadingGone());
        ListView list = records.findViewById(R.id.lv);
        records.findViewById(R.id.group1).performClick();
        AppHost.waitFor(() -> list.getAdapter() != null && loadingGone());
    }

    // ---- job 3: activation detail ----

    @Test
    public void detailShowsOrderCopiesAndContinues() throws Exception {
        newUser();
        // Status 20 should give a "激活" action and a "等待激活" message.
        String id = order("粤C54321", "11010101220000000021", 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivateDetaillActivity.class).putExtra("orderId", id);
        ActivateDetaillActivity detail = open(ActivateDetaillActivity.class, intent);
        AppHost.waitFor(() -> "激活".equals(text(detail, R.id.tv_next)));
        assertEquals("等待激活", text(detail, R.id.tv_msg));
        // The 20-digit card number is shown in five groups of four, and the copy button puts that
        // same spaced text on the clipboard.
        assertEquals("1101 0101 2200 0000 0021", text(detail, R.id.tv_etc_num));
        assertEquals("蓝色", text(detail, R.id.tv_car_color));
        assertEquals("粤C54321", text(detail, R.id.tv_car_num));
        assertEquals("5", text(detail, R.id.tv_passengers));
        detail.findViewById(R.id.tv_copy_etc).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1101 0101 2200 0000 0021", clip.getText().toString());
        AppHost.waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.tv_next).performClick();
        Intent wizard = next(detail);
        assertEquals(ActivateETCActivity.class.getName(), wizard.getComponent().getClassName());
        // The wizard receives the whole order as a serializable extra, keeping its id and status
        // 20.
        ActiveDetailBean bean = (ActiveDetailBean) wizard.getSerializableExtra("ActiveRecordBean");
        assertEquals(id, bean.getOrderId());
        assertEquals(20, bean.getOrderStatus());
        ActivateETCActivity steps = open(ActivateETCActivity.class, wizard);
        // For status 20 the wizard must open at its second step rather than its first.
        AppHost.waitFor(() -> steps.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container)
                instanceof com.jalritix.etc95022.activation.ui.fragment.ActivateFragment2);
    }

    // ---- job 4: my ETC cards ----

    @Test
    public void myCardsListActivatedOrdersOnly() throws Exception {
        newUser();
        // Only the status 24 order should appear in the card list; the status 19 one must be left
        // out.
        order("苏D10001", "11010101230000000031", 19);
        order("苏D10002", "11010101230000000032", 24);
        MyetcCardListActivity cards = open(MyetcCardListActivity.class, tap(openMe().get().findViewById(R.id.lv), 1));
        ListView list = cards.findViewById(R.id.lv);
        AppHost.waitFor(() -> list.getAdapter() != null && loadingGone());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("苏D10002", text(row, R.id.tv_car_num));
        // Digits 9 to 16 of the card number are masked with asterisks.
        assertEquals("1101 0101 **** **** 0032", text(row, R.id.tv_etc_num));
        assertEquals("记账卡", text(row, R.id.tv_card_type1));
    }

    @Test
    public void myCardsOfNewUserShowNoData() throws Exception {
        newUser();
        // Built without an intent, since this screen needs no extras.
        MyetcCardListActivity cards = Robolectric.buildActivity(MyetcCardListActivity.class).setup().get();
        AppHost.waitFor(() -> cards.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE && loadingGone());
        assertEquals("您还没有ETC卡", text(cards, R.id.txt_no_data_desc));
    }

    // ---- job 5: trips ----

    @Test
    public void tripsOfCardByMonthAndDetail() throws Exception {
        newUser();
        String card = "11010101220000000041";
        order("浙E20001", card, 24);
        // now is 08:00 on the 1st of this month and last is one month earlier, so the trip ending
        // at now (it starts at 06:00) lies wholly inside this month and the other lies inside last
        // month.
        LocalDateTime now = LocalDateTime.now().withDayOfMonth(1).withHour(8), last = now.minusMonths(1);
        server.addTrip(card, "杭州东", "宁波西", now.minusHours(2), now, 4550);
        server.addTrip(card, "嘉兴", "上海", last.minusHours(1), last, 3000);
        MyDistanseRecordActivity pick = open(MyDistanseRecordActivity.class, tap(openMe().get().findViewById(R.id.lv), 0));
        ListView cards = pick.findViewById(R.id.lv);
        AppHost.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        MyScheduleActivity schedule = open(MyScheduleActivity.class, tap(cards, 0));
        ListView trips = schedule.findViewById(R.id.lv);
        AppHost.waitFor(() -> trips.getAdapter() != null && loadingGone());
        // Only this month's trip is listed when the screen opens.
        assertEquals(1, trips.getAdapter().getCount());
        assertEquals("宁波西", text(trips.getAdapter().getView(0, null, trips), R.id.tv_out));

        schedule.findViewById(R.id.tv_month).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView2 month = pop.getContentView().findViewById(R.id.month);
        drag(month, month.TEXT_SIZE * 2 + 1); // finger down one row: the month before
        if (last.getYear() < now.getYear()) { // in January the year wheel goes back too
            WheelView2 year = pop.getContentView().findViewById(R.id.year);
            drag(year, year.TEXT_SIZE * 2 + 1);
        }
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        // The label uses a zero-padded month, so a month value of 3 is expected as "03".
        String expectMonth = last.getYear() + "-" + String.format("%02d", last.getMonthValue());
        assertEquals(expectMonth, text(schedule, R.id.tv_month));
        // Choosing the month reloads the list, whose first row must then be last month's trip.
        AppHost.waitFor(() -> "上海".equals(text(trips.getAdapter().getView(0, null, trips), R.id.tv_out)) && loadingGone());

        HighSpeedDetailActivity detail = open(HighSpeedDetailActivity.class, tap(trips, 0));
        // The stored amount 3000 is shown as "30.00", that is divided by 100 with two decimals.
        assertEquals("30.00", text(detail, R.id.txt_money));
        assertEquals("嘉兴", text(detail, R.id.tv_in));
        assertEquals(last.minusHours(1).format(TS), text(detail, R.id.txt_in_time));
        assertEquals(last.format(TS), text(detail, R.id.txt_out_time));
    }

    @Test
    public void monthWithoutTripsShowsNoData() throws Exception {
        newUser();
        order("浙E20002", "11010101220000000042", 24);
        MyDistanseRecordActivity pick = open(MyDistanseRecordActivity.class, tap(openMe().get().findViewById(R.id.lv), 0));
        ListView cards = pick.findViewById(R.id.lv);
        AppHost.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        MyScheduleActivity schedule = open(MyScheduleActivity.class, tap(cards, 0));
        // No trips were added, so once the trip query has run the no-data view must show and the
        // content must hide.
        AppHost.waitFor(() -> server.hits(TRIPS) > 0 && schedule.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE && loadingGone());
        assertEquals(View.GONE, schedule.findViewById(R.id.ll_content).getVisibility());
    }

    static void drag(View v, float dy) {
        // Touch times are relative to the current uptime clock.
        long t = SystemClock.uptimeMillis();
        // A down, a move by dy 50 ms later and an up 10 ms after that, all at x = 10, make one
        // vertical drag by dy.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
    }
}
