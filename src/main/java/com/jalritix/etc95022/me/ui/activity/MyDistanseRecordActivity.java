/*
 * Shows a list of ETC card orders fetched through a presenter and opens a per-card schedule screen
 * when one is tapped. initData asks the presenter for orders with orderStatus "24", and the
 * presenter answers through getMyEtcList, which keeps the list and either fills the ListView or
 * shows a no-data panel. Pull-down on the scroll view repeats that request, and onItemClick reads
 * the kept list by position to pass the chosen card on.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.adapter.MyDistanseRecordAdapter;
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;
import com.jalritix.etc95022.me.ui.presenter.MyEtcCardPresent;
import com.jalritix.etc95022.me.ui.view.MyEtcCardView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDistanseRecordActivity extends BaseActivity<MyEtcCardPresent> implements MyEtcCardView, AdapterView.OnItemClickListener {
    /**
     * Rebuilt with each non-empty result rather than updated in place.
     */
    MyDistanseRecordAdapter myetcCardAdapter;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    @BindView(R.id.txt_no_data_desc)
    TextView txtNoDataDesc;
    @BindView(R.id.scrollview_refresh)
    PullToRefreshScrollView scrollview_refresh;

    /**
     * Holds the last list received from the presenter. onItemClick indexes it, so it must match
     * what the adapter shows. It starts empty, so a tap before the first result does nothing.
     */
    List<MyEtcCardBean> etcCardBeans = new ArrayList<>();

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

        lv.setOnItemClickListener(this);
        // BOTH enables the pull-down and pull-up gestures, but only pull-down loads anything.
        scrollview_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview_refresh.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ScrollView>(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up just ends the refresh indicator at once, without loading anything; no
                // paging is done here.
                scrollview_refresh.onRefreshComplete();
            }
        });
    }

    @Override
    public void initData() {
        Map<String,String> map = new HashMap<>();
        // The filter value is fixed, so every load and every refresh sends the same map.
        map.put("orderStatus","24");
        mPresenter.getMyetcList(map);
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("我的行程");
    }

    @Override
    public void getMyEtcList(List<MyEtcCardBean> etcCardBeans) {
        // Ends the pull-to-refresh spinner first, so it stops on both the empty and the non-empty
        // path.
        scrollview_refresh.onRefreshComplete();
        this.etcCardBeans = etcCardBeans;
        // A null or empty list (size 0) shows the no-data panel with its texts and hides the whole
        // scroll view.
        if(etcCardBeans==null||etcCardBeans.size()==0){
            ll_no_data.setVisibility(View.VISIBLE);
            scrollview_refresh.setVisibility(View.GONE);
            txtNodata.setText("暂无行程");
            txtNoDataDesc.setText("您还没有高速记录");
        }else {
            ll_no_data.setVisibility(View.GONE);
            scrollview_refresh.setVisibility(View.VISIBLE);
            myetcCardAdapter = new MyDistanseRecordAdapter(act, etcCardBeans);
            lv.setAdapter(myetcCardAdapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against a tap arriving while the kept list is null or empty.
        if(etcCardBeans==null||etcCardBeans.size()==0){
            return;
        }
        MyEtcCardBean etcCardBean = etcCardBeans.get(position);
        if(etcCardBean==null){
            return;
        }
        // The chosen card travels as a Serializable extra under the key "MyEtcCardBean", which
        // MyScheduleActivity reads back in its initData.
        Intent intent = new Intent(act,MyScheduleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyEtcCardBean",etcCardBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
