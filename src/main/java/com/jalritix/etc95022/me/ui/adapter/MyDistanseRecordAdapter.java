/*
 * List adapter that shows one row per ETC card: vehicle number, card number formatted by
 * TextUtil.divideCard, card type and car payment type. It reads the list passed to its constructor
 * directly and treats a null or empty list as no rows.
 */
package com.jalritix.etc95022.me.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalritix.common.util.HolderUtil;
import com.jalritix.common.util.TextUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;

import java.util.ArrayList;
import java.util.List;

public class MyDistanseRecordAdapter extends BaseAdapter {
    Context context;
    /**
     * Replaced by the constructor argument, which getCount allows to be null.
     */
    List<MyEtcCardBean> etcCardBeans=new ArrayList<>();
    public MyDistanseRecordAdapter(Context context, List<MyEtcCardBean> etcCardBeans) {
        this.context=context;
        this.etcCardBeans=etcCardBeans;
    }

    @Override
    public int getCount() {
        if (etcCardBeans==null||etcCardBeans.size()==0){
            return 0;
        }
        return etcCardBeans.size();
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
        // A recycled row is reused only when it is tagged; otherwise the row layout is inflated
        // without a parent.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
        } else {

            view = LayoutInflater.from(context).inflate(R.layout.adapter_my_distanse_record, null);

        }
        TextView tv_car_num = (TextView) HolderUtil.getHolderView(view, R.id.tv_car_num);
        TextView tv_etc_num = (TextView) HolderUtil.getHolderView(view, R.id.tv_etc_num);
        TextView tv_card_type = (TextView) HolderUtil.getHolderView(view, R.id.tv_card_type);
        TextView tv_car_type = (TextView) HolderUtil.getHolderView(view, R.id.tv_car_type);
        // getView is called only for positions below getCount, so this index is within the list.
        MyEtcCardBean bean = etcCardBeans.get(position);
        // A null entry leaves the row as it was. For a bean, the "" + prefix writes a null field
        // as the text "null".
        if (bean!=null){
            tv_car_num.setText(""+bean.getEtcCardVehicleNum());
            tv_etc_num.setText(TextUtil.divideCard(bean.getEtcCardId()));
            tv_card_type.setText(""+bean.getEtcCardType());
            tv_car_type.setText(""+bean.getCarPayType());
        }
        return view;
    }
}
