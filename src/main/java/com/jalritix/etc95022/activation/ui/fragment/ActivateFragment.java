/*
 * An activation step. It takes an order id, and sometimes a card number, from its arguments and
 * asks InfoQueryPresenter for that order. On success it reads the order id and status from the
 * reply's data object and opens a Bluetooth read-card dialog. When a device is found it stops the
 * scan and runs activeCardObu with the stored status and id; a success with data finishes the host
 * activity.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.reader.BLEUtils;
import com.jalritix.etc95022.reader.BlueToothReader;
import com.jalritix.etc95022.reader.Reader;
import com.jalritix.etc95022.transference.presenter.InfoQueryPresenter;
import com.jalritix.etc95022.transference.view.QueryInfoView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActivateFragment extends LinkedFragment<InfoQueryPresenter > implements QueryInfoView {

    /**
     * The reader from the last connection; ReadCard disconnects it before it starts a new search.
     */
    protected Reader reader;
    private BLEUtils bleUtils;

    String orderId = "";
    String cardId = "";
    /**
     * Set from the order query reply and passed to activeCardObu; it stays 0 until a query
     * succeeds.
     */
    int orderStatus = 0;

    @Override
    public void initData() {

    }

    @Override
    void saveStatus() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activate;
    }

    @Override
    public void initView() {
        reshow();
    }

    InfoQueryPresenter mPresenter;
    @Override
    public void attachView() {
        mPresenter = new InfoQueryPresenter();
        mPresenter.setView(this);
    }

    /**
     * Builds a new fragment instead of configuring this one, fixes its position at 4 and links it
     * to the previous step.
     */
    public ActivateFragment create(Bundle bundle, FragmentLinker last) {
        ActivateFragment infoFragment = new ActivateFragment();
        infoFragment.position = 4;
        infoFragment.last = last;
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    public boolean check() {
        return true;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void reshow() {
        Bundle bundle=this.getArguments();
        if(bundle!=null){
            // A passed ActiveDetailBean wins, and only its order id is used, so cardId keeps its
            // value. Otherwise both values come from the orderId and cardNo keys, which give null
            // when absent.
            activeDetailBean=(ActiveDetailBean) bundle.getSerializable("ActiveRecordBean");
            if(activeDetailBean!=null){
                orderId=activeDetailBean.getOrderId();
            }else{
                orderId=bundle.getString("orderId");
                cardId=bundle.getString("cardNo");
            }
        }
    }

    ActiveDetailBean activeDetailBean;

    @Override
    public void activeOrderQuerySuccess(String s) {
        hideProgressDialog();
        // An empty reply stops here, with the dialog hidden and no card read.
        if(TextUtils.isEmpty(s)){
            return;
        }
        try {
            // A malformed body or a missing data, orderId or orderStatus key throws into the
            // catch, which shows a toast instead of reading the card.
            JSONObject jsonObject=new JSONObject(s).getJSONObject("data");
            orderId =jsonObject.getString("orderId");
            orderStatus=jsonObject.getInt("orderStatus");
            ReadCard();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("订单信息查询失败");
        }

    }

    @Override
    public void openCustomerSuccess(String s) {

    }



    @Override
    public void addVehicleSuccess(String s) {

    }

    /**
     * Sends the current orderId to the presenter; it may be empty or null if reshow found none.
     */
    public void orderQuery(){
        Map<String, String> body = new HashMap<>();
        body.put("orderId", orderId);
        mPresenter.activeOrderQuery(body);
    }

    @Override
    protected void ReadCard() {
        if (reader != null)
            reader.disConnected();
        bleUtils = new BLEUtils(act);
        bleUtils.showReadCardDialog(act, "");
        bleUtils.setOnSearchOKListener(new BLEUtils.OnSearchOKListener() {


            @Override
            public void onSearchOK(BluetoothDevice device) {
                if (device != null) {
                    ActivateFragment.this.connectBluetooth(device);
                }
            }

        });
    }

    @Override
    public void connectBluetooth(BluetoothDevice device) {
        if (bleUtils != null)
            bleUtils.stopLeDevice();
        reader = BlueToothReader.getReader(device, act);
        reader.activeCardObu(orderStatus, orderId, new Reader.ReadOKFailLisenter() {
            @Override
            public void onFail(String reason, int status) {

            }

            @Override
            public void success(int status, Bundle data) {
                // Only a success that carries data shows the toast and closes the activity; a null
                // bundle does nothing.
                if (data != null) {
                    ToastUtil.showToast("激活成功");
                    act.finish();
                }
            }

        });
    }

    @Override
    public void setLoadingMessage(String message) {


    }


    @Override
    public void onError(int code, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public ActivateFragment getFragment() {
        return this;
    }
}
