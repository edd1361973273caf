/*
 * Supplies rows for an AdapterView of home-screen menu entries. getView inflates
 * adapter_home_item, loads each entry's image URL through GlideImageloader, and sets the title
 * text and its colour. The list passed to the constructor is stored directly, and every call reads
 * from that list.
 */
package com.jalritix.etc95022.transference.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.List;

public class HomeItemAdapter extends BaseAdapter {
    List<HomeDataBean.EtcOverallMenuInfoBaseListBean> baseListBeans = new ArrayList<>();
    Context context;

    public HomeItemAdapter(Context context, List<HomeDataBean.EtcOverallMenuInfoBaseListBean> baseListBeans) {
        this.context = context;
        this.baseListBeans = baseListBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getView never indexes into it.
        return baseListBeans == null || baseListBeans.size() == 0 ? 0 : baseListBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers must index the list to reach the
        // entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled view is reused only when it carries a tag. Inflating with a null parent
        // discards the root layout params declared in adapter_home_item.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_home_item, null);
        }
        ImageView ivImage = (ImageView) HolderUtil.getHolderView(view, R.id.iv_item);
        TextView txtDesc = (TextView) HolderUtil.getHolderView(view, R.id.txt_item_desc);
        HomeDataBean.EtcOverallMenuInfoBaseListBean baseListBean = baseListBeans.get(i);
        // A null entry leaves a recycled view showing the previous row's image and title.
        if (baseListBean != null) {
            GlideImageloader.displayImage(context,baseListBean.getMenuImageUrl(), ivImage);
            txtDesc.setText(baseListBean.getMenuTitle());
            // A missing or malformed value, e.g. "red1" where "#FF0000" works, keeps the text colour.
            TextUtil.setTextColor(txtDesc, baseListBean.getMenuTitleColor());
        }
        return view;
    }
}
