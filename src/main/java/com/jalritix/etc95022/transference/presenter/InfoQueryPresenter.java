/*
 * Sends three account requests (order query, account opening and vehicle adding), each showing
 * loading first and passing the raw String response to its own success callback. Errors hide
 * loading and reach the view as onError with a code: 0 for the query and the account opening, 1
 * for adding a vehicle, so the view can tell which call failed.
 */
package com.jalritix.etc95022.transference.presenter;

import com.jalritix.common.base.BasePresenter;
import com.jalritix.common.net.RxSubscriber;
import com.jalritix.etc95022.transference.api.InfoQueryApi;
import com.jalritix.etc95022.transference.view.QueryInfoView;

import java.util.Map;

public class InfoQueryPresenter extends BasePresenter<QueryInfoView> {

    InfoQueryApi api = new InfoQueryApi();


    public void activeOrderQuery(Map<String,String> params){
        mView.showLoading();
        // Only the error path hides loading here, as _onCompleted is empty; the same holds for
        // openCustomer.
        api.activeOrderQuery(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                mView.activeOrderQuerySuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                mView.hildeLoading();
                mView.onError(0,e.getMessage());
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    //开户
    public void openCustomer(Map<String,String> params){
        mView.showLoading();
        api.activeOrderOper2AcctCreate(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void _onNext(String result) {
                mView.openCustomerSuccess(result);
            }

            @Override
            public void onError(Throwable e) {
                mView.hildeLoading();
                mView.onError(0,e.getMessage());
            }

            @Override
            public void _onCompleted() {

            }
        });
    }

    public void addVehicle(Map<String,String> params){
        mView.showLoading();
        api.addVehicle(params).subscribe(new RxSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                mView.hildeLoading();
                mView.onError(1,e.getMessage());
            }

            // Unlike the other two requests, this one also hides loading when it completes.
            @Override
            public void _onCompleted() {
                mView.hildeLoading();
            }

            @Override
            public void _onNext(String result) {
                mView.addVehicleSuccess(result);
            }
        });
    }
}
