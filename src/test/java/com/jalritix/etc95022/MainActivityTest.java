/*
 * Robolectric tests of the launcher screen against the BackendServer that AppHost.start() returns
 * before each test. The launch helper builds MainActivity and blocks until the home menu grid
 * holds four items, so every test starts from loaded server data. The tap helper clicks a grid
 * position and hands back the intent that the click started. Tests cover what the home screen
 * shows, pull-down refresh, where each grid item and the "me" button lead when logged in or out,
 * and how a failing home request is handled.
 */
package com.jalritix.etc95022;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalritix.common.util.SpUtil;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;
import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and home screen jobs: the launcher against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Path of the home-page query; the server counts hits on it and can be told to fail it, and
     * MeScreensTest reuses this constant.
     */
    static final String HOME = "platClientServ/plat-menu-serv/mainPageInfoAsVersionQueryFor95022";
    BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Tests use this handle to read hit counts, change menu data and queue failures.
        server = AppHost.start();
    }

    MainActivity launch() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gridview);
        // The home data comes back after setup() returns, so launch polls until the grid has all
        // four menu items; without this wait, assertions on the grid or title could run against an
        // empty screen.
        AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        return activity;
    }

    Intent tap(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridview);
        // The position is passed as both the position and the id, and no child view is supplied.
        grid.performItemClick(null, position, position);
        // Robolectric returns the next queued started intent and removes it from the queue, so
        // each tap sees only its own navigation.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsServerHome() throws Exception {
        MainActivity activity = launch();
        assertEquals("ETC服务", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertFalse(((TextView) activity.findViewById(R.id.txt_out_count)).getText().toString().isEmpty());
        ViewPager banner = activity.findViewById(R.id.vp_viewPage);
        assertNotNull(banner.getAdapter());
        assertEquals("安装说明", ((TextView) ((GridView) activity.findViewById(R.id.gridview)).getAdapter()
                .getView(0, null, null).findViewById(R.id.txt_item_desc)).getText().toString());
    }

    @Test
    public void homeShowsMenusWithEmptyOrBadTitleColour() throws Exception {
        // An empty colour and a string that is not a colour must both leave the screen rendering
        // normally.
        server.setMenuTitleColor("base_top", "");
        server.setMenuTitleColor("base_installinfo", "blue1");
        try {
            MainActivity activity = launch();
            assertEquals("ETC服务", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
            assertFalse(((TextView) activity.findViewById(R.id.txt_out_count)).getText().toString().isEmpty());
            assertEquals("安装说明", ((TextView) ((GridView) activity.findViewById(R.id.gridview)).getAdapter()
                    .getView(0, null, null).findViewById(R.id.txt_item_desc)).getText().toString());
        } finally {
            // Passing null resets the overrides so later tests see the default menu colours; the
            // finally block runs even when an assertion fails.
            server.setMenuTitleColor("base_top", null);
            server.setMenuTitleColor("base_installinfo", null);
        }
    }

    @Test
    public void pullDownFetchesAgainAndEnds() throws Exception {
        MainActivity activity = launch();
        final PullToRefreshScrollView refresh = activity.findViewById(R.id.scrollview_refresh);
        // The count is taken before refreshing so the wait below can prove that a new request was
        // made.
        int before = server.hits(HOME);
        refresh.setRefreshing(false);
        assertTrue(refresh.isRefreshing());
        // what a pull-down gesture does: the library calls the screen's OnRefreshListener2
        java.lang.reflect.Field listener = com.handmark.pulltorefresh.library.PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        // The listener field is private in the library, so reflection is the only way to reach it.
        listener.setAccessible(true);
        ((com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2) listener.get(refresh)).onPullDownToRefresh(refresh);
        // A refresh passes only when the home query was hit again and the refreshing state has
        // ended.
        AppHost.waitFor(() -> server.hits(HOME) > before && !refresh.isRefreshing());
    }

    @Test
    public void installItemOpensWebPage() throws Exception {
        Intent intent = tap(launch(), 0);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("安装说明", intent.getStringExtra("title"));
        // Only the end of the URL is checked, and the same URL must then be the one the web view
        // loads.
        assertTrue(intent.getStringExtra("url").endsWith("page/install.html"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("安装说明", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(intent.getStringExtra("url"),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_query_break)).getLastLoadedUrl());
    }

    @Test
    public void loggedOutItemsAndMeOpenLogin() throws Exception {
        MainActivity activity = launch();
        // While logged out, grid positions 1 to 3 all lead to LoginActivity.
        for (int position = 1; position < 4; position++) {
            assertEquals(LoginActivity.class.getName(), tap(activity, position).getComponent().getClassName());
        }
        activity.findViewById(R.id.ll_me).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInRechargeAsksForWeChat() throws Exception {
        // The login flag is set before launch so the screen reads it while it is being built.
        SpUtil.put("sp_is_login", true);
        MainActivity activity = launch();
        // Position 1 opens the activation wizard; position 2 shows a toast instead of starting an
        // activity.
        assertEquals(ActivateETCActivity.class.getName(), tap(activity, 1).getComponent().getClassName());
        tap(activity, 2);
        AppHost.waitFor(() -> true);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingReplyEndsLoadingWithMessage() throws Exception {
        server.failNext(HOME, "菜单服务暂不可用");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> "菜单服务暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be hidden once the failure toast has appeared.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
