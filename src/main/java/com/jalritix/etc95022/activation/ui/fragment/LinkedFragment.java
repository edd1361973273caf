/*
 * Base for the activation steps. Each step is a fragment linked to the previous and next step
 * through FragmentLinker references and numbered by position. When a step's view is destroyed,
 * saveStatus is called so the subclass can pass its state on. back reports this fragment to the
 * registered ShowChangeListener. ReadCard opens the Bluetooth reader search dialog and hands the
 * chosen device to connectBluetooth.
 */
package com.jalritix.etc95022.activation.ui.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalritix.common.base.BaseFragment;
import com.jalritix.common.base.BasePresenter;
import com.jalritix.etc95022.activation.ui.callback.FragmentLinker;
import com.jalritix.etc95022.activation.ui.callback.ShowChangeListener;
import com.jalritix.etc95022.manager.ReaderManager2;
import com.jalritix.etc95022.reader.BLEUtils;

public abstract class LinkedFragment<T extends BasePresenter> extends BaseFragment implements FragmentLinker {

    protected int position;

    protected FragmentLinker last;

    protected FragmentLinker next;

    protected ShowChangeListener listener;

    /**
     * Static, so a single value is shared by every step fragment rather than held per instance.
     */
    public static boolean isDisConnect;

    protected ReaderManager2 readerManager;

    protected BLEUtils bleUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public LinkedFragment getLastFragment() {
        // Null when no previous step was linked; otherwise the fragment held by that linker.
        return last == null ? null : last.getFragment();
    }

    @Override
    public LinkedFragment getNextFragment() {
        return next == null ? null : next.getFragment();
    }

    @Override
    public void addShowChangeListener(ShowChangeListener l) {
        // Only one listener is held; a later call replaces the earlier one.
        this.listener = l;
    }

    @Override
    public void back() {
        if (null != listener){
            listener.showChange(this);
        }
    }

    @Override
    public void setNext(FragmentLinker next) {
        this.next = next;
    }

    public FragmentLinker getNext(){
        return this.next;
    }

    public FragmentLinker getLast(){return last;}

    abstract void saveStatus();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every view teardown triggers saveStatus, not only a move to another step, so subclasses
        // must tolerate repeated saves.
        saveStatus();
    }

    /**
     * 连接蓝牙读卡器
     */
    protected void ReadCard() {
        // Pauses any existing reader manager before a fresh BLEUtils starts its own search dialog;
        // each call creates a new BLEUtils.
        if (readerManager != null)
            readerManager.onPause();
        bleUtils = new BLEUtils(act);
        bleUtils.showReadCardDialog(act,"");
        bleUtils.setOnSearchOKListener(new BLEUtils.OnSearchOKListener() {
            @Override
            public void onSearchOK(BluetoothDevice data) {
                connectBluetooth(data);
            }
        });
    }


    /**
     * Empty hook that subclasses override to connect to the device found by ReadCard.
     */
    protected void connectBluetooth(BluetoothDevice data)
    {

    }

    /**
     * 读卡失败
     * @param msg 错误信息
     */
    protected void readFail(String msg, int mode) {
    }

    /**
     * 读卡完成
     * @param cardNo 卡号
     */
    protected void parseData(String cardNo, int mode) {
    }

}
