/*
 * Runs a bottom-sheet picker that scans for Bluetooth LE devices whose names start with one of a
 * fixed set of prefixes and passes the chosen device to an OnSearchOKListener. showReadCardDialog
 * builds the dialog and its views, then scanBle checks permission and hardware, starts a scan with
 * a 10-second timeout and wires up row clicks. Scan results arrive in mLeScanCallback, are stored
 * in deviceMap by address, and notifyDataChange merges them into deviceList, which backs the list
 * adapter. A device reaches the listener through a row click, the confirm button or a match on the
 * default name, and the listener is cleared after each hand-off.
 */
package com.jalritix.etc95022.reader;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalritix.common.util.LogUtils;
import com.jalritix.common.util.ToastUtil;
import com.jalritix.etc95022.R;
import com.jalritix.etc95022.activation.ui.widgets.RemindDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 设备：READER ETC卡
 */

public class BLEUtils {
    /**
     * The picker dialog, created by showReadCardDialog; scanBle, the click handlers, the timeout
     * and notifyDataChange all dismiss it.
     */
    private Dialog dialog;
    private String defultBluName;//默认设备名
    private Activity act;
    /**
     * deviceList and deviceMap are static but reset by every constructor. deviceList backs
     * mBlueToothAdapter, so within one instance it is cleared and filled in place.
     */
    public static ArrayList<BluetoothDevice> deviceList;
    /**
     * Holds each named device seen with a matching prefix, keyed by address; a later sighting of
     * the same address overwrites the entry. scanBle clears deviceList but not this map.
     */
    private static HashMap<String, BluetoothDevice> deviceMap;
    /**
     * Request code handed to startActivityForResult when asking the user to turn Bluetooth on; the
     * activity gets it back in onActivityResult.
     */
    public final int REQUEST_OPEN_BT_CODE = 1;
    private BlueToothAdapter mBlueToothAdapter;
    private ListView lv;
    private ProgressBar pb;
    private TextView tv_title;
    private BluetoothManager mBluetoothManager;
    /**
     * Set by initBLE and set back to null by stopLeDevice, so null here also means no scan is
     * running; scanLeDevice and isEnabled return false while it is null.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The device passed to the listener, set by a row click, by the adapter's selected position or
     * by a default-name match.
     */
    private BluetoothDevice currentDevice;
    private final long SCAN_PERIOD = 10000;// 10秒后停止查找搜索
    /**
     * Created on the constructing thread, so the timeout runnable runs on that thread's looper.
     */
    private Handler mHandler = new Handler();
    public OnSearchOKListener searchOKListener;


    /**
     * Resets the shared static list and map, so devices gathered by an earlier instance are
     * dropped.
     */
    public BLEUtils(Activity activity) {
        this.act = activity;
        deviceList = new ArrayList<>();
        deviceMap = new HashMap<>();
        mBlueToothAdapter = new BlueToothAdapter(act, android.R.layout.select_dialog_singlechoice, deviceList);
    }

    /**
     * 扫描蓝牙ETC设备
     */
    private void scanBle() {
        // The list is emptied and the adapter refreshed first, so old results are not shown while
        // a new scan begins.
        deviceList.clear();
        mBlueToothAdapter.notifyDataSetChanged();
        // 如果为Android 6.0以上，需要申请位置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without location permission, only the request is made (request code 1) and this call
            // ends without scanning; the answer goes to the activity's permission callback.
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(act,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            } else {
                // 检查支不支持ble蓝牙
                if (initBLE()) {
                    // 开启线程，10秒之后停止扫描
                    startScanBleDevice();
                    // 初始化蓝牙设备提示弹框
                    initBleDeviceDialog();
                } else {
                    // Without BLE support the hosting activity is closed, yet the enable check
                    // below still runs.
                    ToastUtil.showToast(act, "你的手机不支持蓝牙");
                    act.finish();
                }
                // 如果蓝牙没有打开，打开蓝牙
                if (!isEnabled()) {
                    // isEnabled is false when initBLE failed or the adapter is off; in both cases
                    // the picker is closed and the system enable-Bluetooth prompt is shown.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                    requestEnableBluetooth();
                }
            }
        } else {
            // 检查支不支持ble蓝牙
            if (initBLE()) {
                // 开启线程，10秒之后停止扫描
                startScanBleDevice();
                // 初始化蓝牙设备提示弹框
                initBleDeviceDialog();
            } else {
                // Same steps as the branch above, which differs only by its runtime permission
                // check.
                ToastUtil.showToast(act, "你的手机不支持蓝牙");
                act.finish();
            }
            // 如果蓝牙没有打开，打开蓝牙
            if (!isEnabled()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
               requestEnableBluetooth();
            }
        }
    }

    /**
     * 获取 BluetoothAdapter
     *
     * @return 是否获取成功
     */
    @TargetApi(18)
    public boolean initBLE() {

        // 检查设备上是否支持蓝牙
        if (!act.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Returns false, so no scan starts, when the platform lacks the BLE feature.
            return false;
        }
        // The manager and adapter are cached across calls; once stopLeDevice nulls the adapter,
        // the next call fetches it again.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) act.getApplication().getSystemService(
                    Context.BLUETOOTH_SERVICE);
        }
        if (mBluetoothManager == null) {
            return false;
        }
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        }
        if (mBluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * 初始化蓝牙设别提示弹框
     */
    public void initBleDeviceDialog() {
        // Uses lv, which only showReadCardDialog assigns, so this must run after the dialog views
        // are inflated.
        lv.setAdapter(mBlueToothAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row click stops the scan, marks the row selected and takes the device at that
                // position.
                stopLeDevice();
                mBlueToothAdapter.setIsSelected(position);
                currentDevice = deviceList.get(position);
                if (deviceList.size() == 0) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                    // 弹出提示窗口
                    final RemindDialog dialog = new RemindDialog(act);
                    dialog.setTitle("提示");
                    dialog.setContent2("未搜索到电子标签，请按照以下方法尝试排查解决：\n1.确认手机蓝牙与定位服务是否开启\n2.确认电子标签蓝牙是否开启");
                    dialog.singleButton("确定");
                    dialog.show();
                    dialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                        @Override
                        public void onSingleButtonClick(RemindDialog dialog1) {
                            dialog.dismiss();

                        }

                        @Override
                        public void onLeftButtonClick(RemindDialog dialog1) {

                        }

                        @Override
                        public void onRightButtonClick(RemindDialog dialog1) {

                        }
                    });
                    return;
                }
                // The picker closes and the listener is called once and then cleared, so later
                // clicks, the button or a late default-name match do not call it again.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
                stopLeDevice();
                if (searchOKListener != null) {
                    LogUtils.e("点击确定连接");
                    LogUtils.d("currentDevice===" + currentDevice);
                    searchOKListener.onSearchOK(currentDevice);
                    searchOKListener = null;
                }
            }
        });
    }
    /**
     * 如果10秒都没有扫描完成就停止扫描
     */
    public void startScanBleDevice() {
        // Runs once SCAN_PERIOD (10000 ms) has passed. If nothing was found, it shows the hint and
        // closes the picker. It always stops the scan. It is cancelled only when a new scan starts,
        // so it still fires after an earlier choice; stopLeDevice then does nothing because the
        // adapter is already null.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (deviceList != null) {
                    if (deviceList.size() == 0) {
                        // 弹出提示窗口
                        final RemindDialog dialog = new RemindDialog(act);
                        dialog.setTitle("提示");
                        dialog.setContent2("未搜索到电子标签，请按照以下方法尝试排查解决：\n1.确认手机蓝牙与定位服务是否开启\n2.确认电子标签蓝牙是否开启");
                        dialog.singleButton("确定");
                        dialog.show();
                        dialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                            @Override
                            public void onSingleButtonClick(RemindDialog dialog1) {
                                dialog.dismiss();

                            }

                            @Override
                            public void onLeftButtonClick(RemindDialog dialog1) {

                            }

                            @Override
                            public void onRightButtonClick(RemindDialog dialog1) {

                            }
                        });
                        // Dismissal happens only while the activity is alive and the picker is
                        // actually showing.
                        if (!(act.isFinishing())) {
                            if (BLEUtils.this.dialog != null && BLEUtils.this.dialog.isShowing()) {
                                try {
                                    BLEUtils.this.dialog.dismiss();
                                } catch (Exception e) {
                                    BLEUtils.this.dialog.dismiss();
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                stopLeDevice();

            }

        }, SCAN_PERIOD);
        // The timeout is queued before the scan starts, so it still fires later when scanLeDevice
        // returns false for lack of an adapter.
        scanLeDevice();
    }

    //蓝牙扫描回调
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Unnamed devices are dropped here, before the hop to the UI thread.
            if (device == null || TextUtils.isEmpty(device.getName())) {
                return;
            } else {

                // The map, list adapter and views are updated on the UI thread.
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only names with one of these prefixes are stored, but notifyDataChange
                        // runs for every named device, even when nothing was added.
                        if (device.getName().startsWith("ZYT018") || device.getName().startsWith("ZYT003") || device.getName().startsWith("ZYT012") || device.getName().startsWith("ZYT008") || device.getName().startsWith("0000") || device.getName().startsWith("ZYT002") || device.getName().startsWith("ZYT001")) {
                            deviceMap.put(device.getAddress(), device);
                        }
                        LogUtils.i("扫描结果的回调::"+device.getName());
                        notifyDataChange();
                    }
                });
            }
        }
    };

    /**
     * 开始扫描
     */
    @TargetApi(18)
    public boolean scanLeDevice() {
        // Returns false when no adapter is held (initBLE not yet run, or stopLeDevice already
        // called); otherwise it returns the platform's result for starting the scan.
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    /**
     * 停止扫描
     */
    @TargetApi(18)
    public void stopLeDevice() {
        if (mBluetoothAdapter == null) {
            return;
        } else {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);

            // With the adapter dropped, further stop calls return at once, so only the first of
            // the row-click, button, timeout and default-name stops does anything.
            mBluetoothAdapter = null;
        }
    }


    /**
     * 刷新适配器
     */
    public void notifyDataChange() {
        // Rebuilds the visible list from deviceMap; it runs on the UI thread from the scan
        // callback.
        if (deviceMap == null || mBlueToothAdapter == null || deviceList == null) {
            return;
        }
        Set<String> set = deviceMap.keySet();
        // Loops over a copy of the key set rather than the live view.
        for (String key : set.toArray(new String[set.size()])) {
            String name = deviceMap.get(key).getName();
            String address = deviceMap.get(key).getAddress();
            BluetoothDevice bluetoothDevice = deviceMap.get(key);
            if (name == null || address == null || bluetoothDevice == null) {
                continue;
            }
            if (name.startsWith("ZYT018") || name.startsWith("ZYT003") || name.startsWith("ZYT012") || name.startsWith("ZYT008") || name.startsWith("0000") || name.startsWith("ZYT002") || name.startsWith("ZYT001")) {
                // b is findBluetoothDevice's index for this address. A non-negative index replaces
                // that entry in place; otherwise the device is added only when no listed device
                // has the same name, so devices sharing a name are listed once.
                int b = findBluetoothDevice(address, deviceList);
                LogUtils.i("索引::"+b);
                if (b < 0) {
                    int location = haveDevice(name, deviceList);
                    if (location < 0) {
                        deviceList.add(bluetoothDevice);
                        LogUtils.i("扫描结果的回调name::"+name);
                        LogUtils.i("扫描结果的回调address::"+address);
                    }
                } else {
                    deviceList.set(b, bluetoothDevice);
                    LogUtils.i("扫描结果的回调name::"+name);
                    LogUtils.i("扫描结果的回调address::"+address);
                }
                // With at least one matching device, the spinner and then the title both end up
                // hidden.
                if (pb.isShown()) {
                    pb.setVisibility(View.GONE);
                    tv_title.setText("附近蓝牙设备");
                }
                if (tv_title.isShown()) {
                    tv_title.setVisibility(View.GONE);
                }
            }
        }
        // Keeps currentDevice in step with the row the adapter marks as selected; a position of -1
        // or less means none is selected.
        int positon = mBlueToothAdapter.getSelectPosition();
        if (deviceList.size() == 0 || positon <= -1) {
        } else {
            currentDevice = deviceList.get(positon);
        }
        LogUtils.e("扫描通知");
        // When the default name is in the list, the search finishes on its own: the picker closes,
        // the scan stops and the default-named device goes to the listener.
        if (!TextUtils.isEmpty(defultBluName)) {
            int haveDevice = haveDevice(defultBluName, deviceList);
            LogUtils.e("扫描通知haveDevice" + haveDevice + "deviceList.size()==" + deviceList.size());
            if (haveDevice != -1) {
                currentDevice = deviceList.get(haveDevice);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }

                stopLeDevice();
                if (searchOKListener != null) {
                    LogUtils.e("点击确定连接");
                    LogUtils.d("currentDevice===" + currentDevice);
                    searchOKListener.onSearchOK(currentDevice);
                    searchOKListener = null;
                }
            } else {
                // No default-name match yet, so the list is only redrawn and scanning continues.
                mBlueToothAdapter.notifyDataSetChanged();
            }
        } else {
            mBlueToothAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示搜索设备弹窗
     * 是否发现默认设别扫描完成停止扫描关闭弹窗
     * 默认设备名
     */
    public void showReadCardDialog(final Activity act, String defultBluName) {
        // Stores the default name that notifyDataChange matches; null or empty turns automatic
        // selection off.
        this.defultBluName = defultBluName;
        View dialog_view = View.inflate(act, R.layout.read_card_dialog, null);
        dialog = new Dialog(act, R.style.MMyDialogstyle);
        dialog.setContentView(dialog_view);
        // 设置弹窗位于底部、宽度铺满
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        // The views are looked up before scanBle, since scanning and initBleDeviceDialog use lv,
        // pb and tv_title.
        lv = (ListView) dialog_view.findViewById(R.id.lv_reader);
        pb = (ProgressBar) dialog_view.findViewById(R.id.pb);
        Button ivReadCard = (Button) dialog_view.findViewById(R.id.iv_read_card);
        tv_title = (TextView) dialog_view.findViewById(R.id.tv_title);
        scanBle();


        ivReadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, the button closes the picker and shows the troubleshooting
                // hint. Otherwise it passes currentDevice (or the first listed) on.
                if (deviceList.size() == 0) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        dialog.dismiss();
                        e.printStackTrace();
                    }
                    // 弹出提示窗口
                    final RemindDialog dialog = new RemindDialog(act);
                    dialog.setTitle("提示");
                    dialog.setContent2("未搜索到电子标签，请按照以下方法尝试排查解决：\n1.确认手机蓝牙与定位服务是否开启\n2.确认电子标签蓝牙是否开启");
                    dialog.singleButton("确定");
                    dialog.show();
                    dialog.setOnButtonClickListener(new RemindDialog.OnButtonClickListener() {
                        @Override
                        public void onSingleButtonClick(RemindDialog dialog1) {

                            dialog.dismiss();

                        }

                        @Override
                        public void onLeftButtonClick(RemindDialog dialog1) {

                        }

                        @Override
                        public void onRightButtonClick(RemindDialog dialog1) {

                        }
                    });
                    return;
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
                stopLeDevice();
                if (searchOKListener != null) {
                    LogUtils.e("点击确定连接");
                    LogUtils.d("currentDevice===" + currentDevice);
                    // no row picked: the first device listed
                    searchOKListener.onSearchOK(currentDevice != null ? currentDevice : deviceList.get(0));
                    searchOKListener = null;
                }

            }
        });
        // The picker is shown only while the activity is alive; scanBle may already have finished
        // it when BLE is missing.
        if (!(act.isFinishing())) {
            try {
                dialog.show();
            } catch (Exception e) {
                dialog.show();
                e.printStackTrace();
            }
        }

    }

    /**
     * 请求打开蓝牙
     */
    public void requestEnableBluetooth() {
        // The user's answer goes to the activity's onActivityResult with REQUEST_OPEN_BT_CODE;
        // this class does not restart the scan afterwards.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        act.startActivityForResult(enableBtIntent,
                REQUEST_OPEN_BT_CODE);
    }

    public boolean isEnabled() {
        // Also false when initBLE has not run or stopLeDevice has dropped the adapter, not only
        // when Bluetooth is off.
        if (mBluetoothManager == null) {
            return false;
        }
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    //比对蓝牙表中是否还有此设备索引
    private int findBluetoothDevice(String address, ArrayList<BluetoothDevice> dataList) {
        // Returns 0 when the first listed device has this address, otherwise -1; only index 0 is
        // compared.
        int position = -1;

        if (deviceList == null || deviceList.size() <= 0 || dataList.size() <= 0) {
            return position;
        }
        if (dataList.get(0).getAddress().equals(address)) {
            position = 0;
        }

        return position;
    }

    //避免重复添加
    private int haveDevice(String devName, ArrayList<BluetoothDevice> deviceList) {
        // Returns the index of the first listed device whose name equals devName, skipping unnamed
        // ones, or -1 when there is none.
        for (int i = 0; i < deviceList.size(); i++) {
            if (TextUtils.isEmpty(deviceList.get(i).getName())) {
                continue;
            }
            if (deviceList.get(i).getName().equals(devName)) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Each registration is used at most once, because every hand-off sets this field back to null.
     */
    public void setOnSearchOKListener(OnSearchOKListener searchOKListener) {
        this.searchOKListener = searchOKListener;
    }

    public interface OnSearchOKListener {
        public void onSearchOK(BluetoothDevice dev);

    }

    /**
     * Closes the picker if it is showing and the activity is alive; it neither stops the scan nor
     * cancels the pending timeout.
     */
    public void OnDismiss() {
        if (!(act.isFinishing())) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        }
    }
}
