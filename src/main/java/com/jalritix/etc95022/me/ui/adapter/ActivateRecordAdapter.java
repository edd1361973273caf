/*
 * List adapter for activation records. Each row shows the vehicle number, order status text,
 * creation time, owner name and seat capacity, plus the ETC card number formatted by
 * TextUtil.divideCard when there is one. The numeric order status decides whether the action
 * button shows and what it says. Tapping the button opens ActivateETCActivity with the row's
 * ActiveDetailBean in the extras under "ActiveRecordBean". The adapter keeps the caller's list
 * itself, so edits to that list show after notifyDataSetChanged.
 */
package com.jalritix.etc95022.me.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.common.util.HolderUtil;
import com.jalritix.common.util.TextUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ActivateRecordAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Replaced by the constructor argument, which may be null; getCount treats null as empty.
     */
    List<ActiveDetailBean> activeRecordBeans = new ArrayList<>();

    public ActivateRecordAdapter(Context mContext, List<ActiveDetailBean> activeRecordBeans) {
        this.mContext = mContext;
        this.activeRecordBeans = activeRecordBeans;
    }


    @Override
    public int getCount() {
        if (activeRecordBeans == null || activeRecordBeans.size() == 0) {
            return 0;
        }
        return activeRecordBeans.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused only when it carries a tag; otherwise a fresh row is inflated
        // without a parent.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_activate_record, null);
        }

        TextView tv_car_num = (TextView) HolderUtil.getHolderView(view, R.id.tv_car_num);
        TextView tv_card_type = (TextView) HolderUtil.getHolderView(view, R.id.tv_card_type1);
        TextView tv_time = (TextView) HolderUtil.getHolderView(view, R.id.tv_time);
        TextView tv_name = (TextView) HolderUtil.getHolderView(view, R.id.tv_name);
        TextView tv_ower_name = (TextView) HolderUtil.getHolderView(view, R.id.tv_ower_name);
        TextView tv_person_num = (TextView) HolderUtil.getHolderView(view, R.id.tv_person_num);
        LinearLayout ll_etc = (LinearLayout) HolderUtil.getHolderView(view, R.id.ll_etc);
        LinearLayout ll_upload = (LinearLayout) HolderUtil.getHolderView(view, R.id.ll_upload);
        TextView tv_etc_num = (TextView) HolderUtil.getHolderView(view, R.id.tv_etc_num);
        TextView tv_upload = (TextView) HolderUtil.getHolderView(view, R.id.tv_upload);
        // Set on every bind, so reused rows keep the same selected state.
        tv_upload.setSelected(true);

        // Positions come from getCount, so the index is below the list size. A null entry skips
        // all binding and leaves the row's views as the recycled row had them.
        final ActiveDetailBean curBean = activeRecordBeans.get(position);
        if (curBean != null) {

            // Empty fields clear the text view, so a recycled row shows nothing for them.
            if (!TextUtils.isEmpty(curBean.getEtcCardVehicleNum())) {
                tv_car_num.setText("" + curBean.getEtcCardVehicleNum());
            } else {
                tv_car_num.setText("");
            }
            if (!TextUtils.isEmpty(curBean.getOrderStatusStr())) {
                tv_card_type.setText(curBean.getOrderStatusStr() + "");
            } else {
                tv_card_type.setText("");
            }
            if (!TextUtils.isEmpty(curBean.getCreateDateTime())) {
                tv_time.setText("" + curBean.getCreateDateTime());
            } else {
                tv_time.setText("");
            }
            if (!TextUtils.isEmpty(curBean.getOcrVehicleOwnerName())) {
                tv_ower_name.setText("" + curBean.getOcrVehicleOwnerName());
            } else {
                tv_ower_name.setText("");
            }
            if (!TextUtils.isEmpty(curBean.getOcrVehicleCapacity())) {
                // Capacity gets 人 appended, e.g. "5" becomes "5人".
                tv_person_num.setText("" + curBean.getOcrVehicleCapacity() + "人");
            } else {
                tv_person_num.setText("");
            }
            // With no card id the whole card line is hidden rather than showing an empty number.
            if (!TextUtils.isEmpty(curBean.getEtcCardId())) {
                ll_etc.setVisibility(View.VISIBLE);
                tv_etc_num.setText(TextUtil.divideCard(curBean.getEtcCardId()));
            } else {
                ll_etc.setVisibility(View.GONE);
            }
            int orderStatus = curBean.getOrderStatus();
            // Status 24 hides the action button. Every other status shows it, including statuses
            // that get no label below.
            if (orderStatus == 24) {
                ll_upload.setVisibility(View.GONE);
            } else {
                ll_upload.setVisibility(View.VISIBLE);
            }
            // Label by status: 10 or 1001 gives 编辑车辆信息, 11 to 18 gives 写入, and 19 to 23 gives 激活,
            // except for the case checked below. Any other status keeps whatever label the row
            // already had.
            if (orderStatus == 10 || orderStatus == 1001) {
                tv_upload.setText("编辑车辆信息");
            } else if (orderStatus > 10 && orderStatus <= 18) {
                tv_upload.setText("写入");
            } else if (orderStatus == 19) {
                if (!TextUtils.isEmpty(curBean.getEtcCardId())) {
                    // Characters 8 and 9 of the card id are compared with "23"; e.g. "1234567823"
                    // yields 开通免密支付. The id needs at least ten characters here, or substring
                    // throws StringIndexOutOfBoundsException.
                    String subStr = curBean.getEtcCardId().substring(8, 10);
                    if (subStr.equals("23")) {
                        tv_upload.setText("开通免密支付");
                    } else {
                        tv_upload.setText("激活");
                    }
                } else {
                    tv_upload.setText("激活");
                }
            } else if (orderStatus >= 20 && orderStatus < 24) {
                tv_upload.setText("激活");
            }

            // A new listener is set on each bind and captures curBean, so a tap sends the bean
            // bound last, not one from the row's earlier position.
            tv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, ActivateETCActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("ActiveRecordBean",curBean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
        return view;
    }
}
