/*
 * Drives the card-writing step of ETC activation. reshow pulls either an ActiveDetailBean or OCR
 * fields out of the fragment arguments, and readCrad sends them to InfoQueryPresenter. Its
 * activeOrderQuerySuccess callback stores orderStatus and orderId, then starts ReadCard, which
 * opens a Bluetooth search dialog. connectBluetooth writes the card with that order data; on
 * success the activity shows the next fragment or the one after it. saveStatus copies the results
 * into the next fragment's arguments, and attachView must run before readCrad because it creates
 * mPresenter.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.activity.ActivateETCActivity;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.activation.ui.entry.SignEntry;
import com.jalritix.etc95022.me.ui.bean.ActiveDetailBean;
import com.jalritix.etc95022.reader.BLEUtils;
import com.jalritix.etc95022.reader.BlueToothReader;
import com.jalritix.etc95022.reader.Reader;
import com.jalritix.etc95022.transference.presenter.InfoQueryPresenter;
import com.jalritix.etc95022.transference.view.QueryInfoView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WriteFragment extends LinkedFragment<InfoQueryPresenter> implements QueryInfoView{
  /**
   * Both start empty and are overwritten from the arguments, the query response and the card-write
   * result.
   */
  String orderId="";
  String cardId="";

 ActiveDetailBean activeDetailBean;
  @Override
  public void initView() {
    reshow();
  }

  @Override
  public void initData(){
    next.getFragment().getArguments();

  }


  @Override public WriteFragment getFragment() {
    return this;
  }
  /**
   * Builds a fresh instance rather than configuring this one; it sets position 2 and the last
   * linker, but not next.
   */
  public WriteFragment create(Bundle objects,FragmentLinker last){
    WriteFragment fragment = new WriteFragment();
    fragment.position=2;
    fragment.setArguments(objects);
    fragment.last = last;
    return fragment;
  }
  @Override
  public void destroy() {
    // Stops any Bluetooth search still running, then disconnects and drops the reader; both are
    // null-checked because either may never have been created.
    if (bleUtils != null) bleUtils.stopLeDevice();
    if (reader != null) {
      reader.disConnected();
      reader = null;
    }
  }

  @Override
  public void reshow()  {
    Bundle args = getArguments();

    if(args!=null) {
      // A bean stored under ActiveRecordBean means an existing order: only its orderId is used and
      // the OCR fields keep their previous values. Without the bean, orderId and the three OCR
      // strings come straight from the arguments.
      activeDetailBean = (ActiveDetailBean) args.getSerializable("ActiveRecordBean");
      if(activeDetailBean!=null){
        orderId=activeDetailBean.getOrderId();
      }else{
        orderId = args.getString("orderId");
        ocrUserIdNum = args.getString("ocrUserIdNum");
        ocrVehicleNum = args.getString("ocrVehicleNum");
        ocrVehicleColor = args.getString("ocrVehicleColor");
      }
    }
  }

  @Override
  public void getBundle(Bundle args){
    if(args!=null) {
      LogUtils.e("测试空：：；");
    }
    LogUtils.e("测试纸：：；");
  }
  String ocrUserIdNum="";//证件号
  String ocrVehicleNum="";//车牌号

  String ocrVehicleColor="";//车牌颜色
  int orderStatus=0;
  protected Reader reader;
  @Override
  void saveStatus(){
    // The next fragment reads these from its own arguments bundle: cardNo and orderId as strings,
    // and a SignEntry under sign with the card number, plate number, plate colour and order id.
    Bundle b = next.getFragment().getArguments();
    b.putString("cardNo",cardId);
    b.putString("orderId",orderId);
    SignEntry entry = new SignEntry();
    entry.setEtcCardNumber(cardId);
    entry.setLicence(ocrVehicleNum);
    entry.setLicenceColor(ocrVehicleColor);
    entry.setOrderId(orderId);
    b.putSerializable("sign",entry);

  }

  public void readCrad() {
    Map<String,String> map=new HashMap<>();
    // The query keys mirror reshow: orderId alone for a bean-based order, the three OCR values
    // otherwise.
    if(activeDetailBean!=null){
      map.put("orderId",orderId);
    }else {
      map.put("ocrUserIdNum", ocrUserIdNum);
      map.put("ocrVehicleNum", ocrVehicleNum);
      map.put("ocrVehicleColor", ocrVehicleColor);
    }

    mPresenter.activeOrderQuery(map);

  }
  private BLEUtils bleUtils;
  @Override
  protected void ReadCard() {
    // Any earlier reader is disconnected before a new search starts.
    if(reader!=null){
      reader.disConnected();
    }
    bleUtils = new BLEUtils(act);
    bleUtils.showReadCardDialog(act,"");
    bleUtils.setOnSearchOKListener(new BLEUtils.OnSearchOKListener()
    {
      @Override public void onSearchOK(BluetoothDevice device)
      {
        // Only a non-null device from the search leads to a connection.
        if (device != null) connectBluetooth(device);
      }
    });
  }

  @Override public void connectBluetooth(BluetoothDevice device)
  {
    // Scanning stops before connecting; the new reader replaces the field, so destroy disconnects
    // this one.
    if (bleUtils != null) bleUtils.stopLeDevice();
    reader =BlueToothReader.getReader(device,act);
    // orderStatus and orderId come from the last activeOrderQuerySuccess, so the query has to
    // finish before the write.
    reader.writeCard(orderStatus,orderId, new Reader.ReadOKFailLisenter() {
      @Override
      public void onFail(String msg, int i) {

      }

      @Override
      public void success(int i, Bundle b) {
        if(b!=null){
          // The write result replaces orderId and cardId with the values in the returned bundle.
          orderId = b.getString("orderId");
          cardId = b.getString("cardId");

          if(act instanceof ActivateETCActivity) {
            // Characters 8 and 9 of cardId pick the route. For a cardId like 1234567822xxxxxx,
            // substring(8,10) gives "22", so the fragment after next is shown and next is skipped;
            // any other value shows next. Routing happens only when the host is
            // ActivateETCActivity.
            if (!TextUtils.isEmpty(cardId) && cardId.substring(8,10).equals("22")) {
              ((ActivateETCActivity)act).showFragment(next.getFragment().next);
            } else {
              ((ActivateETCActivity)act).showFragment(next);
            }
          }
        }
      }
    });
  }


  InfoQueryPresenter mPresenter;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_write;
  }

  @Override
  public boolean check() {
    // Always passes, so this step sets no condition before moving on.
    return true;
  }

  @Override
  public void attachView() {
    mPresenter = new InfoQueryPresenter();
    mPresenter.setView(this);
  }
  @Override
  public void setLoadingMessage(String message) {

  }

  @Override
  public void openCustomerSuccess(String jsonObject) {

  }

  @Override
  public void addVehicleSuccess(String data) {

  }

  @Override
  public void activeOrderQuerySuccess(String data) {
    // Expects {"data":{"orderStatus":..,"orderId":..}}. An empty response returns right after the
    // progress dialog is hidden, and a missing key lands in the catch, so in both cases ReadCard
    // is never reached.
    hideProgressDialog();
    if(TextUtils.isEmpty(data)){
      return;
    }
    try {
      JSONObject object = new JSONObject(data);
      JSONObject jsonObject = object.getJSONObject("data");
      orderStatus = jsonObject.getInt("orderStatus");
      orderId = jsonObject.getString("orderId");
      ReadCard();
    } catch (Exception e) {
      e.printStackTrace();

    }
  }

  @Override
  public void onError(int errorCode, String message) {
    // Errors only show a toast; no field is reset.
    ToastUtil.showToast(message);
  }
}
