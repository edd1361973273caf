/*
 * Loads the home screen data in one request and spreads it over the view: the banner list, several
 * menu lists, base menu lists and notices each go through their own callback. Loading is shown
 * before the request and hidden on both next and completion.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.transference.api.HomeDataListApi;
import com.jalritix.etc95022.transference.bean.HomeDataBean;
import com.jalritix.etc95022.transference.view.HomeView;

import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView> {
    HomeDataListApi api = new HomeDataListApi();

    public void getHomeDatList(Map<String, String> params) {

        mView.showLoading();
        api.getHomeData(params).subscribe(new RxSubscriber<HomeDataBean>() {
            @Override
            public void _onNext(HomeDataBean result) {
                // The null check covers a view detached while the request was running.
                if (mView!=null) {
                    mView.hildeLoading();
                }
                // A null body skips every callback, leaving the screen's content unchanged.
                if (result!=null){
                    mView.getLunboDataListSuccess(result.getEtcOverallTurnPageInfoList());
                    mView.getMenuTopInfo(result.getMyMenuTopInfoList());
                    mView.getMenuInfoList(result.getMyMenuInfoList());
                    mView.getMenuCenterInfo(result.getMyMenuCenterInfoList());
                    mView.getMenuCenterInfo2(result.getMyMenuMainInfoList());
                    mView.getItemListSuccess(result.getEtcOverallMenuInfoBaseList());
                    mView.getcOverallMenuInfoBaseTopList(result.getEtcOverallMenuInfoBaseTopList());
                    mView.getEtcLoveNoticeList(result.getEtcLoveNoticeList());
                }
            }

            @Override
            public void _onCompleted() {
                if (mView!=null) {
                    mView.hildeLoading();
                }
            }
        });
    }

}
