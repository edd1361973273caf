/*
 * Shows a list of banner beans as an endlessly cycling image pager with a row of dots marking the
 * current item. setLunBoList is the entry point: it installs an adapter whose page count is
 * Integer.MAX_VALUE and maps each virtual position to a bean by position modulo list size. When
 * there is more than one bean, it also starts a handler loop that advances one page every 3000 ms,
 * builds one dot per bean and keeps the highlight on the right dot through a page listener. The
 * view fields are bound in onCreateView and released in onDestroyView, so setLunBoList needs the
 * view to exist.
 */
package com.jalritix.etc95022.transference.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalritix.common.base.BaseFragment;
import com.jalritix.common.imageload.GlideImageloader;
import com.jalritix.common.util.DensityUtil;
import com.jalritix.common.util.LogUtils;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.transference.bean.HomeDataBean;
import com.jalritix.etc95022.transference.wigets.LunBoViewPager;

import java.util.ArrayList;
import java.util.List;

public class LunBoFragment extends BaseFragment {

    @BindView(R.id.vp_viewPage)
    LunBoViewPager vpViewPage;
    @BindView(R.id.fl1)
    FrameLayout fl1;
    @BindView(R.id.ll_dian)
    LinearLayout llDian;
    Unbinder unbinder;
    /**
     * Holds the list given to setLunBoList; the page listener reads this field, while the adapter
     * reads its captured parameter, which is the same list.
     */
    List<HomeDataBean.EtcOverallTurnPageInfoListBean> pageInfoListBeans = new ArrayList<>();
    //实现轮播图自动播放
    private boolean isRuning = false;
    //设置一个全局变量来记录上一个高亮点的索引
    private int lastPoint=0;

    /**
     * Bound to the looper of the thread that creates the fragment; the auto-advance runnable runs
     * and reposts itself there.
     */
    private Handler handler = new Handler(Looper.myLooper());

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_viewpager;
    }


    @Override
    public void attachView() {

    }

    @Override
    public void setLoadingMessage(String loadingMessage) {

    }


    public void setLunBoList(final List<HomeDataBean.EtcOverallTurnPageInfoListBean> pageInfoListBeans){
        this.pageInfoListBeans = pageInfoListBeans;
        if (pageInfoListBeans!=null&&pageInfoListBeans.size()>1){
            // Posted rather than run at once, so by the time it runs initViewPager has already set
            // isRuning to true; lists of zero or one item get no loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The null check ends the loop once onDestroyView has unbound the views and
                    // vpViewPage is null.
                    if (isRuning&&vpViewPage!=null) {
                        //在这里将每次滑动的索引数据为当前索引加1
                        vpViewPage.setCurrentItem(vpViewPage.getCurrentItem() + 1, true);
                        //每隔3000毫秒发一次handler 也就实现了不断滑动
                        handler.postDelayed(this, 3000);
                    }
                }
            });
        }
        vpViewPage.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {

                View view = View.inflate(getActivity(), R.layout.adapter_home_pager, null);
                ImageView iv_banner = (ImageView) view.findViewById(R.id.iv_banner);
                // Virtual position 7 with three beans loads bean 1; the image is taken from that
                // bean's getPageTitle value.
                GlideImageloader.displayImage(act,pageInfoListBeans.get(position%pageInfoListBeans.size()).getPageTitle(),iv_banner);
                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e("---onClick---"+position%pageInfoListBeans.size());
                        pageInfoListBeans.get(position%pageInfoListBeans.size()).getPageType();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                //实现无限轮播
                return pageInfoListBeans.isEmpty() ? 0 : Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the inflated view itself as the page key, so an identity
                // comparison is enough.
                return arg0 == arg1;
            }
        });
        // Starting at a multiple of the size lines up with dot 0: three beans give item 6, and 6 %
        // 3 is 0, with six pages left to swipe backwards.
        vpViewPage.setCurrentItem(pageInfoListBeans.size()*2);
        // A single banner gets no dots.
        if (pageInfoListBeans.size()>1){
            initPoint(pageInfoListBeans.size());
        }
        initViewPager();
    }

    private void initViewPager() {
        if (pageInfoListBeans!=null&&pageInfoListBeans.size()>1){
            vpViewPage.setIsCanScroll(true);
        }else {
            vpViewPage.setIsCanScroll(false);
        }
        isRuning = true;
        vpViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //取余操作来获取当前子项的索引数据
                //只有一条数据时不滚动判断
                position = position % pageInfoListBeans.size();
                if (pageInfoListBeans.size()>1){
                    llDian.getChildAt(position).setSelected(true); //定位后原点设置选中图片
                    llDian.getChildAt(lastPoint).setSelected(false);
                    lastPoint = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPoint(int size) {
        //初始化点之前，首先将含有子布局的点清空
        llDian.removeAllViews();
        for(int i=0;i<size;i++) {
            ImageView imageView = new ImageView(act);
            imageView.setImageResource(R.drawable.selector_dot);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(DensityUtil.dp2px(act,6),DensityUtil.dp2px(act,6));
            //显示的点的宽和高
            params.leftMargin=DensityUtil.dp2px(act,10);

            //设置显示的点的左边距
            imageView.setLayoutParams(params);
            //将点显示到布局上
            llDian.addView(imageView);
            // Dot 0 starts highlighted, matching the starting page chosen in setLunBoList and the
            // initial lastPoint of 0.
            if (i==0){
                imageView.setSelected(true);
            }else {
                imageView.setSelected(false);
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated root; the returned unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what stops the auto-advance runnable.
        unbinder.unbind();
    }
}
