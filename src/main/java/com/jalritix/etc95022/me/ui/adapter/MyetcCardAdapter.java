/*
 * Supplies one row per card bean to a list widget. The caller passes the list in at construction.
 * getCount sizes the list, and getView reads the bean at each position, masks the holder's name
 * and card number, and tints the card-type label by a two-character slice of the card id.
 */
package com.jalritix.etc95022.me.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.jalritix.etc95022.me.ui.bean.MyEtcCardBean;

import java.util.List;

public class MyetcCardAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so edits to the caller's list show up once the adapter is
     * told its data changed.
     */
    List<MyEtcCardBean> etcCardBeans;

    public MyetcCardAdapter(Context mContext, List<MyEtcCardBean> etcCardBeans) {
        this.mContext = mContext;
        this.etcCardBeans = etcCardBeans;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return etcCardBeans!=null&&etcCardBeans.size()!=0?etcCardBeans.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the bean; a caller wanting the
        // bean must index the list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused only when it carries a tag; an untagged one is replaced by a
        // freshly inflated row, and inflating with a null parent drops the root layout parameters.
        if (view == null||view!=null&view.getTag() == null)
            view = LayoutInflater.from(mContext).inflate(R.layout.item_myetc_llist, null);
        TextView tv_car_num= HolderUtil.getHolderView(view,R.id.tv_car_num);
        TextView tv_card_type1= HolderUtil.getHolderView(view,R.id.tv_card_type1);
        TextView tv_name= HolderUtil.getHolderView(view,R.id.tv_name);
        TextView tv_card_type= HolderUtil.getHolderView(view,R.id.tv_card_type);
        TextView tv_etc_num= HolderUtil.getHolderView(view,R.id.tv_etc_num);
        LinearLayout ll_black= HolderUtil.getHolderView(view,R.id.ll_black);
        TextView tv_reson= HolderUtil.getHolderView(view,R.id.tv_reson);
        TextView tv_blcak_name= HolderUtil.getHolderView(view,R.id.tv_blcak_name);
        final MyEtcCardBean bean =etcCardBeans.get(i);

             // With a null bean the row is returned unchanged, so a recycled view keeps the
             // previous row's text.
             if (bean!=null){
                 // String concatenation turns a null field into the text "null" rather than an
                 // empty label.
                 tv_car_num.setText(""+bean.getEtcCardVehicleNum());
                 tv_card_type1.setText(""+bean.getEtcCardType());
                 // hide the first character of the user name
                 if (!TextUtils.isEmpty(bean.getEtcCardUserName())){
                     // For "abcd" this shows "*bcd"; a one-character name shows only "*".
                     tv_name.setText("*"+bean.getEtcCardUserName().substring(1,bean.getEtcCardUserName().length()));
                 }else {
                     tv_name.setText("");
                 }

                 tv_card_type.setText(""+bean.getEtcCardUserType());
                 // show only the first 8 and last 4 digits of the card number
                 if (!TextUtils.isEmpty(bean.getEtcCardId())&&bean.getEtcCardId().length()>=10){
                     // With a 20-character id, characters 0-7 and 16-19 are kept around eight
                     // stars. The string given to divideCard is therefore always 20 characters
                     // for any id of at least ten characters.
                     tv_etc_num.setText(TextUtil.divideCard(bean.getEtcCardId().substring(0,8)+"********"+bean.getEtcCardId().substring(bean.getEtcCardId().length()-4,bean.getEtcCardId().length())));
                 }else {
                     tv_etc_num.setText("");
                 }

              // digits 8-10 of the card number tell the card kind
              if (!TextUtils.isEmpty(bean.getEtcCardId())&&bean.getEtcCardId().length()>=10&&bean.getEtcCardId().substring(8,10).equals("23")){
                  // An id whose characters at index 8 and 9 are "23" gets this text color and
                  // background; any other id, or one shorter than ten characters, gets the other
                  // pair.
                  tv_card_type1.setTextColor(Color.parseColor("#09791B"));
                  tv_card_type1.setBackgroundResource(R.drawable.half_circle_shape);
              }else {
                  tv_card_type1.setTextColor(Color.parseColor("#7041FB"));
                  tv_card_type1.setBackgroundResource(R.drawable.half_chuzhi_circle_shape);
              }
             }

        return view;

    }
}
