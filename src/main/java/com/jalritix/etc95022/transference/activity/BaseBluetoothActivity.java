/*
 * Gives a base activity empty lifecycle hooks and a layout id of 0, plus a Bluetooth card-reading
 * flow: ReadCard drops any previous reader and shows a device search dialog, and once a device is
 * found connectBluetooth stops scanning, builds a reader for it and asks for the card number with
 * a listener that ignores both outcomes.
 */
package com.jalritix.etc95022.transference.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import com.jalritix.common.base.BaseActivity;
import com.jalritix.etc95022.reader.BLEUtils;
import com.jalritix.etc95022.reader.BlueToothReader;
import com.jalritix.etc95022.reader.Reader;

public class BaseBluetoothActivity extends BaseActivity {
    /**
     * Protected so subclasses can reach the reader created in connectBluetooth.
     */
    protected Reader reader;
    private BLEUtils bleUtils;
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setTitle() {

    }

    @Override
    public void attachView() {

    }


    /**
     * The old reader is disconnected first so only one device link stays open; a null device from
     * the search listener is ignored.
     */
    protected void ReadCard() {
        if (reader != null) {
            reader.disConnected();
        }
        bleUtils = new BLEUtils(act);
        bleUtils.showReadCardDialog(act, "");
        bleUtils.setOnSearchOKListener(new BLEUtils.OnSearchOKListener() {
            @Override
            public void onSearchOK(BluetoothDevice bluetoothDevice) {
                if (bluetoothDevice != null) {
                    connectBluetooth(bluetoothDevice);
                }
            }
        });
    }

    private void connectBluetooth(BluetoothDevice bluetoothDevice) {
        if (bleUtils != null) {
            bleUtils.stopLeDevice();
        }
        reader = BlueToothReader.getReader(bluetoothDevice, act);
        reader.getCardNum(true, false, new Reader.ReadOKFailLisenter() {
            @Override
            public void success(int type, Bundle b) {
            }

            @Override
            public void onFail(String msg, int step) {

            }
        });
    }

}
