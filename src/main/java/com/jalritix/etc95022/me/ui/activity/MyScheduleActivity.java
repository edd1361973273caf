/*
 * Lists a card's distance records for one month and opens a detail screen for a tapped record.
 * initData reads the card passed in the intent, derives the current month and calls queryRecord,
 * which sends the card id and month to the presenter. Results come back through
 * distenseRecordSuccess, which fills the list or shows the no-data panel. Tapping the month label
 * opens a picker, and the chosen value triggers a new query for that month.
 */
package com.jalritix.etc95022.me.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.common.util.DateUtils;
import com.jalritix.common.widgets.TimerPop;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.adapter.MyScheduleAdapter;
import com.jalritix.etc95022.me.ui.bean.DistenseRecordBean;
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;
import com.jalritix.etc95022.me.ui.presenter.DistenseRecordPresent;
import com.jalritix.etc95022.me.ui.view.DistenseRecordView;
import com.jalritix.etc95022.utils.TimerDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyScheduleActivity extends BaseActivity<DistenseRecordPresent> implements DistenseRecordView, AdapterView.OnItemClickListener {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_month)
    TextView tv_month;
    MyScheduleAdapter myScheduleAdapter;

    /**
     * Set once in initData to the month the screen first queries.
     */
    String currentMonth = "";
    /**
     * The card received from the previous screen. queryRecord reads its id, so it must be set
     * before any query.
     */
    MyEtcCardBean myEtcCardBean;
    /**
     * The last records from the presenter; onItemClick indexes them by list position.
     */
    List<DistenseRecordBean> diatenseRecords = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_schedule;
    }

    @Override
    public void attachView() {
        mPresenter.setView(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            myEtcCardBean = (MyEtcCardBean) extras.getSerializable("MyEtcCardBean");
        }
        // The click listener is registered here rather than in initView, which is left empty.
        lv.setOnItemClickListener(this);

         // Removes the 年 and 月 markers from the formatted current date before using it as the
         // query month.
         currentMonth = DateUtils.getCurrentDate4().replace("年", "").replace("月", "");

        queryRecord(currentMonth);
    }

    @Override
    public void setTitle() {

        toolbarTitle.setText("我的行程");
    }

    @Override
    public void distenseRecordSuccess(List<DistenseRecordBean> diatenseRecords) {

        this.diatenseRecords = diatenseRecords;
        // A null or empty result shows the no-data panel and hides the content; otherwise a new
        // adapter replaces the old one.
        if(diatenseRecords==null||diatenseRecords.size()==0){
            ll_no_data.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }else {
            ll_no_data.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            myScheduleAdapter = new MyScheduleAdapter(act,diatenseRecords);
            lv.setAdapter(myScheduleAdapter);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the tv_month click handler to this activity.
        ButterKnife.bind(this);
    }
    @OnClick(R.id.tv_month)
    public void onViewClicked() {

        TimerDialogHelper.by(MyScheduleActivity.this).withListener(new TimerPop.OnOKClickListener() {
            @Override
            public void onTitleClick(TimerPop timerPop) {

            }

            @Override
            public void onOKClick(String time) {
                // Drops the last three characters of the picked value, so a value shaped like
                // yyyy-MM-dd becomes yyyy-MM for the label. Removing the hyphens then gives yyyyMM
                // for the query. A value shorter than three characters makes substring throw.
                String month = time.substring(0,time.length()-3);
                tv_month.setText(month);
                String queryDate = month.replace("-", "");
                queryRecord(queryDate);
            }
            @Override
            public void onCancleClick() {

            }
        }).show(tv_month);
    }

    /**
     * Builds the request from the card id and the given month string and hands it to the
     * presenter; the answer arrives through distenseRecordSuccess.
     */
    private void queryRecord(String queryDate) {
        Map<String,String> map = new HashMap<>();
        map.put("etcCardId",myEtcCardBean.getEtcCardId());
        map.put("queryDate",queryDate);
        mPresenter.distenseOrderQuery(map);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(diatenseRecords==null||diatenseRecords.size()==0){
            return;
        }
        DistenseRecordBean distenseRecordBean = diatenseRecords.get(position);
        if(distenseRecordBean==null){
            return;
        }
        // The record is passed to HighSpeedDetailActivity as a Serializable extra under the key
        // "DistenseRecordBean".
        Intent intent = new Intent(act,HighSpeedDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("DistenseRecordBean",distenseRecordBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
