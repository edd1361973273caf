/*
 * List adapter for trip records. Each row shows the licence plate, transaction date, entry and
 * exit station names with their times, and the amount with 元 appended. Rows come straight from the
 * list given to the constructor, and a null or empty list gives no rows.
 */
package com.jalritix.etc95022.me.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritix.common.util.HolderUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.bean.DistenseRecordBean;

import java.util.ArrayList;
import java.util.List;

public class MyScheduleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Replaced by the constructor argument, which getCount allows to be null.
     */
    List<DistenseRecordBean> diatenseRecords=new ArrayList<>();
    public MyScheduleAdapter(Context mContext, List<DistenseRecordBean> diatenseRecords){
        this.mContext=mContext;
        this.diatenseRecords=diatenseRecords;
    }

    @Override
    public int getCount() {
        if (diatenseRecords==null||diatenseRecords.size()==0){
                return 0;
        }
        return diatenseRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses a tagged recycled row; otherwise item_my_schedule is inflated without a parent.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
        } else {

            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_schedule, null);

        }
        TextView tv_car_num = (TextView) HolderUtil.getHolderView(view, R.id.tv_car_num);
        TextView tv_time = (TextView) HolderUtil.getHolderView(view, R.id.tv_time);
        TextView tv_out = (TextView) HolderUtil.getHolderView(view, R.id.tv_out);
        TextView tv_in = (TextView) HolderUtil.getHolderView(view, R.id.tv_in);
        TextView tv_money = (TextView) HolderUtil.getHolderView(view, R.id.tv_money);
        TextView tv_in_time = (TextView) HolderUtil.getHolderView(view, R.id.tv_in_time);
        TextView tv_out_time = (TextView) HolderUtil.getHolderView(view, R.id.tv_out_time);

        // getCount limits positions to the list size, so this lookup stays in range.
        DistenseRecordBean distenseRecordBean = diatenseRecords.get(position);
        // A null record leaves the row's text as the recycled view had it.
        if (distenseRecordBean!=null){
            // The "" + prefix turns each value into text, so a null field shows as "null".
            tv_car_num.setText(""+distenseRecordBean.getEtcCarLicense());
            tv_time.setText(""+distenseRecordBean.getEtcTransDate());
            tv_out.setText(""+distenseRecordBean.getEtcOutSiteName());
            tv_in.setText(""+distenseRecordBean.getEtcInSiteName());
            // The amount is followed by 元, e.g. 12.5 shows as "12.5元".
            tv_money.setText(distenseRecordBean.getTransAmount()+"元");
            tv_in_time.setText(""+distenseRecordBean.getEtcInSiteDate());
            tv_out_time.setText(""+distenseRecordBean.getEtcOutSiteDate());
        }
        return view;
    }
}
