/*
 * Grid adapter for the top menu of the personal centre. Each cell loads its menu image with Glide
 * and shows the title in its configured colour. Only the menu marked "my_top_wait_activate" gets a
 * badge with the count of items waiting for activation. That count comes from setWaitActiveSize,
 * which stores it and redraws the grid. The badge shows only while the user is logged in and the
 * count is above zero.
 */
package com.jalritix.etc95022.me.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.common.imageload.GlideImageloader;
import com.jalritix.common.util.HolderUtil;
import com.jalritix.common.util.SpUtil;
import com.jalritix.common.util.TextUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.transference.bean.HomeDataBean;

import java.util.List;

public class MeCenterListGrideViewAdapter extends BaseAdapter {

    private Activity act;

    List<HomeDataBean.MyMenuTopInfoListBean> mList;

    /**
     * Starts at zero, so the badge stays hidden until setWaitActiveSize passes a positive count.
     */
    int waitActiveSize = 0;
    public MeCenterListGrideViewAdapter(Activity act, List<HomeDataBean.MyMenuTopInfoListBean> myMenuTopInfoList) {
        this.act = act;
        this.mList = myMenuTopInfoList;
    }


    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses a recycled cell only when it has a tag; otherwise the cell layout is inflated
        // fresh.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
        } else {
            view = View.inflate(act, R.layout.iteam_me_center_gridview, null);
        }
        ImageView iv_bg = (ImageView) HolderUtil.getHolderView(view,R.id.iv_bg);
        ImageView iv_tip = (ImageView)HolderUtil.getHolderView(view,R.id.iv_tip);
        TextView tv_title = (TextView) HolderUtil.getHolderView(view,R.id.tv_title);
        TextView txt_active_count = (TextView) HolderUtil.getHolderView(view,R.id.txt_active_count);

        HomeDataBean.MyMenuTopInfoListBean myMenuTopInfoListBean = mList.get(position);
        GlideImageloader.displayImage(myMenuTopInfoListBean.getMenuImageUrl(),iv_bg);
        tv_title.setText(myMenuTopInfoListBean.getMenuTitle());
        // The title colour is a text such as "#RRGGBB"; one that is no colour keeps the current one.
        TextUtil.setTextColor(tv_title, myMenuTopInfoListBean.getMenuTitleColor());
        // The emptiness check runs before equals, so a null mark goes to the hidden branch instead
        // of throwing.
        if (!TextUtils.isEmpty(myMenuTopInfoListBean.getMenuMark()) && myMenuTopInfoListBean.getMenuMark().equals("my_top_wait_activate")){
            // The login flag is read from SpUtil on each bind and counts as false when unset, so
            // after a logout the next redraw hides the badge.
            if ((Boolean) SpUtil.get("sp_is_login",false)&&waitActiveSize>0){
                txt_active_count.setVisibility(View.VISIBLE);
                txt_active_count.setText(""+waitActiveSize);

            }else {
                txt_active_count.setVisibility(View.GONE);
            }
        }else {
            txt_active_count.setVisibility(View.GONE);
        }

        return view;
    }

    public void setWaitActiveSize(int waitActiveSize) {
        this.waitActiveSize = waitActiveSize;
        // Redraws every cell so the badge picks up the new count.
        notifyDataSetChanged();
    }
}
