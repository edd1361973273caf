/*
 * Home screen: it shows a carousel fragment, a grid of service entries, a title banner and a
 * notice count, all filled from HomePresenter replies to the HomeView callbacks. refreshData sends
 * the request, and initData calls it once after storing device details; a pull-down calls it
 * again. Each callback first ends the pull-to-refresh animation, then keeps the previous data if
 * its list is null or empty. The isLogin flag, read from preferences in onResume, decides whether
 * taps go to the login screen or to their targets. The cached menu lists are passed on to
 * MeActivity.
 */
package com.jalritix.etc95022;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.imageload.GlideImageloader;
import com.jalritix.common.util.DensityUtil;
import com.jalritix.common.util.DeviceUtil;
import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.TextUtil;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.common.widgets.WheelView.ScreenInfo;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.manager.BluetoothNfcQuancunActivity2;
import com.jalritix.etc95022.me.ui.activity.MeActivity;
import com.jalritix.etc95022.transference.adapter.HomeItemAdapter;
import com.jalritix.etc95022.transference.bean.HomeDataBean;
import com.jalritix.etc95022.transference.fragment.LunBoFragment;
import com.jalritix.etc95022.transference.presenter.HomePresenter;
import com.jalritix.etc95022.transference.view.HomeView;
import com.jalritix.etc95022.transference.wigets.BaseGridView;
import com.jalritix.etc95022.transference.wigets.ObservableScrollView2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity<HomePresenter> implements HomeView, ObservableScrollView2.OnObservableScrollViewListener {
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.scrollView)
    ObservableScrollView2 scrollView;
    @BindView(R.id.scrollview_refresh)
    PullToRefreshScrollView scrollviewRefresh;
    @BindView(R.id.rl_top_content)
    View rl_top_content;
    @BindView(R.id.gridview)
    BaseGridView gridview;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_out_count)
    TextView txt_out_count;
    @BindView(R.id.ll_me)
    View ll_me;
    /**
     * Carousel fragment; it is found by the tag "fragment0" after a restore, so that tag must
     * match the one used when it is added in onCreate.
     */
    LunBoFragment lunBoFragment;
    /**
     * Grid entries, set in getItemListSuccess; the grid's click position indexes this same list,
     * which is also the adapter's data.
     */
    List<HomeDataBean.EtcOverallMenuInfoBaseListBean> baseListBeans;
    /**
     * These four lists stay null until their callbacks bring non-empty data, so the Me screen may
     * receive null extras.
     */
    List<HomeDataBean.MyMenuCenterInfoListBean> centerInfoList;
    List<HomeDataBean.MyMenuMainInfoListBean> menuMainInfoList;
    List<HomeDataBean.MyMenuTopInfoListBean> menuTopInfoList;
    List<HomeDataBean.MyMenuInfoListBean> myMenuInfoList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, which is where the layout from getLayoutId is set,
        // or the fields stay unresolved.
        ButterKnife.bind(this);
        //初始化轮播fragment
        if (savedInstanceState != null) {
            LogUtils.i("mainactivity:::savedInstanceState不为空");
            lunBoFragment = (LunBoFragment) getSupportFragmentManager().findFragmentByTag("fragment0");
        } else {
            LogUtils.i("mainactivity:::savedInstanceState为空");
            lunBoFragment = new LunBoFragment();
        }
        if (lunBoFragment == null) {
            lunBoFragment = new LunBoFragment();
        }
        // A fragment that is already attached is hidden and then shown; a new one is added into
        // fl_viewpager under the tag that is looked up above.
        if (lunBoFragment != null && lunBoFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(lunBoFragment).commit();
        }
        if (lunBoFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(lunBoFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_viewpager, lunBoFragment, "fragment0").commit();

        }


    }

    @Override
    public void attachView() {
        mPresenter.setView(this);
    }

    @Override
    public void initView() {
        //我的
        ll_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login; once logged in, the four cached menu lists travel
                // as Serializable extras under their field names.
                if (!isLogin) {
                    startActivity(new Intent(act, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(act, MeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("centerInfoList", (Serializable) centerInfoList);
                bundle.putSerializable("menuMainInfoList", (Serializable) menuMainInfoList);
                bundle.putSerializable("menuTopInfoList", (Serializable) menuTopInfoList);
                bundle.putSerializable("myMenuInfoList", (Serializable) myMenuInfoList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Both pull directions are on, but only pull-down reloads; pull-up only ends the refresh
        // indicator at once.
        scrollviewRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        scrollviewRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                scrollviewRefresh.onRefreshComplete();
            }
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
        }
    }

    /**
     * Request code that goes with the storage permission request in initView.
     */
    public static final int EXTERNAL_STORAGE_REQ_CODE = 10;

    @Override
    protected void onResume() {
        // Read before super.onResume so the flag is current whenever the screen comes back, for
        // example after returning from LoginActivity.
        isLogin = (boolean) SpUtil.get("sp_is_login", false);
        super.onResume();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Logged-in users send their stored user id as memberId; otherwise memberId is sent empty.
        // Each result returns through the HomeView callbacks below, not through a return value.
        Map<String, String> map = new HashMap<>();
        if (isLogin) {
            map.put("memberId", SpUtil.getString("sp_user_id"));
        } else {
            map.put("memberId", "");
        }
        map.put("version", "1");
        mPresenter.getHomeDatList(map);
    }

    @Override
    public void initData() {
        // Content height is 90% of the screen width minus 20dp, cut to an int: on a 1080px-wide
        // screen at density 3, 20dp is 60px, and (1080 - 60) * 0.9 gives 918px.
        int llHeight = (int) ((new ScreenInfo(act).getWidth() - DensityUtil.dp2px(act, 20)) * 0.9);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, llHeight);
        llContent.setLayoutParams(layoutParams);
        ViewTreeObserver vto2 = llContent.getViewTreeObserver();
        // The listener removes itself on the first layout pass, so the scroll listener is attached
        // exactly once, after the content has its size.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.setOnObservableScrollViewListener(MainActivity.this);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps that come before any grid data has arrived, or that land on an entry with
                // no null-safe mark, are ignored; marks not listed in the switch also do nothing.
                if (baseListBeans == null || baseListBeans.size() == 0) {
                    return;
                }
                HomeDataBean.EtcOverallMenuInfoBaseListBean bean = baseListBeans.get(position);
                if (bean == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getMenuMark())) {
                    return;
                }
                switch (bean.getMenuMark()) {
                    // Opens the entry's menuUrl in WebViewActivity with a fixed title; this is the
                    // only case that needs no login.
                    case "base_installinfo":
                        Intent intent = new Intent(act, WebViewActivity.class);
                        intent.putExtra("url", bean.getMenuUrl());
                        intent.putExtra("title", "安装说明");
                        startActivity(intent);
                        break;
                    case "base_activate":
                        //激活etc
                        if (isLogin) {
                            startActivity(new Intent(act, ActivateETCActivity.class));
                        } else {
                            startActivity(new Intent(act, LoginActivity.class));
                        }
                        break;
                    case "base_recharge":
                        // Launches the release build of a mini program through the WeChat SDK,
                        // using the entry's menuAppid as its user name and menuUrl as its path; if
                        // the app is missing, a toast is shown and nothing is launched.
                        if (isLogin) {
//充值
                            IWXAPI api = WXAPIFactory.createWXAPI(act, "YOUR_WECHAT_APP_ID");
                            if (!api.isWXAppInstalled()) {
                                ToastUtil.showToast(act, "请先安装微信");
                                return;
                            }
                            LogUtils.e("跳转链接：：：" + bean.getMenuUrl());
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = bean.getMenuAppid();
                            req.path = bean.getMenuUrl();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                            api.sendReq(req);
                        } else {
                            startActivity(new Intent(act, LoginActivity.class));
                        }
                        break;
                    case "base_qc":
                        if (isLogin) {
                            startActivity(new Intent(act, BluetoothNfcQuancunActivity2.class));
                        } else {
                            startActivity(new Intent(act, LoginActivity.class));
                        }
                        break;
                }
            }
        });

        // The stored deviceId is ANDROID_ID with Build.SERIAL appended; it is saved with the model
        // and host IP before the first data request.
        String deviceId = Settings.Secure.getString(act.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String serialNo = Build.SERIAL;
        deviceId = deviceId + serialNo;
        String ip = DeviceUtil.getHostIP();
        SpUtil.put("SPDEVICENAME", Build.MODEL);
        SpUtil.put("deviceId", deviceId);
        SpUtil.put("deviceIp", ip);
        refreshData();
    }

    @Override
    public void setTitle() {
        // The home screen has its own title bar, so the base toolbar is hidden.
        hideTooBar();
    }

    @Override
    public void getLunboDataListSuccess(List<HomeDataBean.EtcOverallTurnPageInfoListBean> list) {
        // The refresh indicator is stopped before the empty check, so an empty reply still ends
        // the pull animation.
        scrollviewRefresh.onRefreshComplete();
        if (list == null || list.size() == 0) {
            return;
        }
        lunBoFragment.setLunBoList(list);
    }

    @Override
    public void getItemListSuccess(List<HomeDataBean.EtcOverallMenuInfoBaseListBean> baseListBeans) {
        scrollviewRefresh.onRefreshComplete();
        if (baseListBeans == null || baseListBeans.size() == 0) {
            return;
        }
        try {
            // The first entry's menuUrl is stored under "instrucation". The list replaces the
            // field, and a new adapter is built on each refresh.
            SpUtil.put("instrucation", baseListBeans.get(0).getMenuUrl());
            this.baseListBeans = baseListBeans;
            HomeItemAdapter adapter = new HomeItemAdapter(act, baseListBeans);
            gridview.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    @Override
    public void getcOverallMenuInfoBaseTopList(List<HomeDataBean.EtcOverallMenuInfoBaseTopListBean> list) {
        scrollviewRefresh.onRefreshComplete();
        if (list == null || list.size() == 0) {
            return;
        }
        // Only the first entry is used. Its colour may be #RRGGBB, #AARRGGBB or a color name;
        // anything else keeps the title's colour.
        HomeDataBean.EtcOverallMenuInfoBaseTopListBean bean = list.get(0);
        if (bean == null) {
            return;
        }
        txt_title.setText(bean.getMenuTitle());
        TextUtil.setTextColor(txt_title, bean.getMenuTitleColor());
        GlideImageloader.displayImage(act, bean.getMenuImageUrl(), ivMe);
    }

    @Override
    public void getEtcLoveNoticeList(String count) {
        scrollviewRefresh.onRefreshComplete();
        // The count string is shown as it arrives, with no empty check.
        txt_out_count.setText(count);
    }

    @Override
    public void getMenuInfoList(List<HomeDataBean.MyMenuInfoListBean> myMenuInfoList) {
        scrollviewRefresh.onRefreshComplete();
        if (myMenuInfoList == null || myMenuInfoList.size() == 0) {
            return;
        }
        // Cached only for the Me screen; a null or empty reply keeps the earlier list.
        this.myMenuInfoList = myMenuInfoList;
    }

    @Override
    public void getMenuTopInfo(List<HomeDataBean.MyMenuTopInfoListBean> menuTopInfoList) {
        scrollviewRefresh.onRefreshComplete();
        if (menuTopInfoList == null || menuTopInfoList.size() == 0) {
            return;
        }
        this.menuTopInfoList = menuTopInfoList;
    }

    @Override
    public void getMenuCenterInfo(List<HomeDataBean.MyMenuCenterInfoListBean> centerInfoList) {
        scrollviewRefresh.onRefreshComplete();
        if (centerInfoList == null || centerInfoList.size() == 0) {
            return;
        }
        this.centerInfoList = centerInfoList;
    }

    @Override
    public void getMenuCenterInfo2(List<HomeDataBean.MyMenuMainInfoListBean> menuMainInfoList) {
        scrollviewRefresh.onRefreshComplete();
        if (menuMainInfoList == null || menuMainInfoList.size() == 0) {
            return;
        }
        this.menuMainInfoList = menuMainInfoList;
    }

    /**
     * False until onResume reads the stored flag; it is read by refreshData and by the tap
     * handlers.
     */
    boolean isLogin = false;

    @Override
    public void onObservableScrollViewListener(int x, int y, int oldX, int oldY) {

    }

}
