/*
 * Shows the user's ETC cards as a list loaded through a presenter, with a no-data panel when there
 * are none. initData and a pull-down both send the same orderStatus "24" request. getMyEtcList
 * receives the result, ends the refresh indicator, and either shows a fresh adapter or the empty
 * panel. No tap handling is set on the list.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.adapter.MyetcCardAdapter;
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;
import com.jalritix.etc95022.me.ui.presenter.MyEtcCardPresent;
import com.jalritix.etc95022.me.ui.view.MyEtcCardView;
import com.jalritix.etc95022.transference.wigets.BaseListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyetcCardListActivity extends BaseActivity<MyEtcCardPresent> implements MyEtcCardView  {
    /**
     * Replaced with a new instance on each non-empty result.
     */
    MyetcCardAdapter myetcCardAdapter;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.lv)
    BaseListView lv;
    @BindView(R.id.txt_no_data_desc)
    TextView txtNoDataDesc;
    @BindView(R.id.scrollview_refresh)
    PullToRefreshScrollView scrollview_refresh;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myet_card_list;
    }

    @Override
    public void attachView() {
        mPresenter.setView(this);
    }

    @Override
    public void initView() {

        // Both gestures are enabled, yet pull-up only ends the indicator without loading.
        scrollview_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview_refresh.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                scrollview_refresh.onRefreshComplete();
            }
        });

    }

    /**
     * Sends the same request as initData, so a pull-down reloads the full list.
     */
    private void refreshData() {

        Map<String,String> map = new HashMap<>();
        map.put("orderStatus","24");
        mPresenter.getMyetcList(map);
    }

    @Override
    public void initData() {
        Map<String,String> map = new HashMap<>();
        map.put("orderStatus","24");
        mPresenter.getMyetcList(map);
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("我的ETC卡");
    }

    @Override
    public void getMyEtcList(List<MyEtcCardBean> etcCardBeans) {

        // Ends the refresh spinner before either branch, so it stops on empty results too.
        scrollview_refresh.onRefreshComplete();
        // For a null list or one of size 0, the empty panel is shown with its own texts and the
        // scroll view is hidden.
        if(etcCardBeans==null||etcCardBeans.size()==0){
            llNoData.setVisibility(View.VISIBLE);
            scrollview_refresh.setVisibility(View.GONE);
            txtNodata.setText("暂无ETC卡列表");
            txtNoDataDesc.setText("您还没有ETC卡");
        }else {
            llNoData.setVisibility(View.GONE);
            scrollview_refresh.setVisibility(View.VISIBLE);
            myetcCardAdapter = new MyetcCardAdapter(act, etcCardBeans);
            lv.setAdapter(myetcCardAdapter);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
