/*
 * Lists activation orders in three tabs and opens the detail screen for a tapped order. The chosen
 * tab is kept in activateType. seSelected highlights that tab and asks the presenter for orders of
 * the matching status, both on every resume and on pull-down. The reply comes back through
 * activeOrderQuery, which replaces the list and either shows the no-data view or builds a fresh
 * adapter. Tapping a row passes that order's id to ActivateDetaillActivity.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.adapter.ActivateRecordAdapter;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.me.ui.presenter.ActivateRecordPresent;
import com.jalritix.etc95022.me.ui.view.ActivateRecordView;
import com.jalritix.etc95022.transference.wigets.BaseListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivateRecordActivity extends BaseActivity<ActivateRecordPresent> implements View.OnClickListener, ActivateRecordView {


    @BindView(R.id.group1)
    RadioButton group1;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.group2)
    RadioButton group2;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.group3)
    RadioButton group3;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.lv)
    BaseListView lv;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.scrollview_refresh)
    PullToRefreshScrollView scrollview_refresh;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    public void attachView() {
        mPresenter.setView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activate_record;
    }

    @Override
    public void initView() {
        // All three tabs share onClick, which maps each id to its tab number.
        group1.setOnClickListener(this);
        group2.setOnClickListener(this);
        group3.setOnClickListener(this);
    }
    ActivateRecordAdapter activateRecordAdapter;
    @Override
    public void initData() {
        // The row position is used as an index into activeRecordBeans, the same list handed to the
        // adapter. A null or empty list makes the tap do nothing.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (activeRecordBeans == null || activeRecordBeans.size() == 0) return;
                ActiveDetailBean activeRecordBean = activeRecordBeans.get(i);
                if (activeRecordBean == null) return;
                Intent intent = new Intent(act, ActivateDetaillActivity.class);
                intent.putExtra("orderId", activeRecordBean.getOrderId());
                startActivity(intent);
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Starting tab comes from the "activeType" extra. getInt yields 0 when the key is
            // absent, and tab 0 matches no case in seSelected, so nothing is queried until a tab
            // is tapped.
            activateType = bundle.getInt("activeType");
        }

        // Both pull directions are enabled, but only pull-down reloads; pull-up just ends the
        // refresh indicator at once.
        scrollview_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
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
        private void refreshData() {
        seSelected(activateType);
    }
    @Override
    protected void onResume() {
        // Reloads the current tab on every resume, including the first one after initData has set
        // activateType.
        seSelected(activateType);
        super.onResume();
    }

    @Override
    public void setTitle() {
        toolbarTitle.setText("激活记录");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group1:
                seSelected(1);
                break;
            case R.id.group2:
                seSelected(2);
                break;
            case R.id.group3:
                seSelected(3);
                break;
        }
    }
    /**
     * Current tab, 1 to 3 once one has been chosen; refreshData and onResume query again with it.
     */
    int activateType=0;
    /**
     * Tab i maps to an orderStatus sent to the presenter: 1 to "00", 2 to "01" and 3 to "24". The
     * chosen tab's text turns #7041FB and its underline shows, while the others turn #333333 with
     * their lines hidden. The value is stored before the switch, so an unknown i is kept but
     * queries nothing.
     */
    private void seSelected(int i) {
        activateType=i;
        Map<String, String> map = new HashMap<>();
        switch (i) {
            case 1:
                group1.setTextColor(Color.parseColor("#7041FB"));
                group2.setTextColor(Color.parseColor("#333333"));
                group3.setTextColor(Color.parseColor("#333333"));

                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
                map.put("orderStatus", "00");
                mPresenter.activeOrderQuery(map);
                break;
            case 2:
                group1.setTextColor(Color.parseColor("#333333"));
                group2.setTextColor(Color.parseColor("#7041FB"));
                group3.setTextColor(Color.parseColor("#333333"));

                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.INVISIBLE);
                map.put("orderStatus", "01");
                mPresenter.activeOrderQuery(map);
                break;
            case 3:
                group1.setTextColor(Color.parseColor("#333333"));
                group2.setTextColor(Color.parseColor("#333333"));
                group3.setTextColor(Color.parseColor("#7041FB"));

                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.VISIBLE);

                //已完成
                map.put("orderStatus", "24");
                mPresenter.activeOrderQuery(map);
                break;

        }

    }
    List<ActiveDetailBean> activeRecordBeans=new ArrayList<>();
    @Override
    public void activeOrderQuery(List<ActiveDetailBean> activeRecordBeans) {
        this.activeRecordBeans=activeRecordBeans;
        // Ends the pull-to-refresh indicator whatever came back, including an empty result.
        scrollview_refresh.onRefreshComplete();
        // A null or empty reply hides the whole scroll view and shows the no-data panel. Otherwise
        // a new adapter is created for each reply rather than updating the old one.
        if (activeRecordBeans==null||activeRecordBeans.size()==0){
            llNoData.setVisibility(View.VISIBLE);
            scrollview_refresh.setVisibility(View.GONE);
        }else {
            llNoData.setVisibility(View.GONE);
            scrollview_refresh.setVisibility(View.VISIBLE);
            activateRecordAdapter=new ActivateRecordAdapter(act,activeRecordBeans);
            lv.setAdapter(activateRecordAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
