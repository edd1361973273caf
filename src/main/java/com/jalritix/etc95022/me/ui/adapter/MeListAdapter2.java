package com.jalritix.etc95022.me.ui.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.common.imageload.GlideImageloader;
import com.jalritix.common.util.HolderUtil;
import com.jalritix.common.util.TextUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.transference.bean.HomeDataBean;

import java.util.List;

/**
 * List adapter for the personal-center main menu: an icon and the menu title in its colour per row. getItem returns the bean.
 */
public class MeListAdapter2 extends BaseAdapter {

    private Activity act;

    /**
     * Taken once, from the first freshly inflated row, and null until then.
     */
    private ColorStateList mDefaultTitleColors;

    List<HomeDataBean.MyMenuMainInfoListBean> mList;

    public MeListAdapter2(Activity act, List<HomeDataBean.MyMenuMainInfoListBean> list) {
        this.act = act;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HomeDataBean.MyMenuMainInfoListBean getItem(int position) {
        // Needs a non-null list and a valid position.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(act, R.layout.item_me_list, null);
        ImageView iv_icon = HolderUtil.getHolderView(view, R.id.iv_icon);
        TextView tv_title = HolderUtil.getHolderView(view, R.id.tv_title);
        // Only the first inflation stores the colours; later inflations of the same layout would
        // give the same ones.
        if (convertView == null && mDefaultTitleColors == null) {
            mDefaultTitleColors = tv_title.getTextColors();
        }
        HomeDataBean.MyMenuMainInfoListBean bean = mList.get(position);
        GlideImageloader.displayImage(bean.getMenuImageUrl(), iv_icon);
        tv_title.setText(bean.getMenuTitle());
        // While no row has been inflated by this adapter, for example when every view arrived as
        // convertView, nothing is stored and the row keeps whatever colour it had.
        if (!TextUtil.setTextColor(tv_title, bean.getMenuTitleColor()) && mDefaultTitleColors != null) {
            tv_title.setTextColor(mDefaultTitleColors);
        }
        return view;
    }
}
