/*
 * Callbacks through which the home screen receives its data. Each list method delivers a different
 * nested list type from HomeDataBean, and getEtcLoveNoticeList delivers a single string.
 */
package com.jalritix.etc95022.transference.view;

import com.jalritix.common.base.BaseView;
import com.jalritix.etc95022.transference.bean.HomeDataBean;

import java.util.List;

public interface HomeView extends BaseView{
    void getLunboDataListSuccess(List<HomeDataBean.EtcOverallTurnPageInfoListBean> homeDataBeans);
    void getItemListSuccess(List<HomeDataBean.EtcOverallMenuInfoBaseListBean> homeDataBeans);
    void getMenuCenterInfo(List<HomeDataBean.MyMenuCenterInfoListBean> menuCenterInfo);
    void getMenuTopInfo(List<HomeDataBean.MyMenuTopInfoListBean> menuCenterInfo);
    void getMenuInfoList(List<HomeDataBean.MyMenuInfoListBean> menuCenterInfo);
    /**
     * This method takes the main-menu list type, not the center list type used by
     * getMenuCenterInfo.
     */
    void getMenuCenterInfo2(List<HomeDataBean.MyMenuMainInfoListBean> menuMainInfoListBean);
    void getcOverallMenuInfoBaseTopList(List<HomeDataBean.EtcOverallMenuInfoBaseTopListBean> etcOverallMenuInfoBaseTopListBean);
    void getEtcLoveNoticeList(String lovaNotice);
}
