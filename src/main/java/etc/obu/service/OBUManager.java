/*
 * Drives an on-board unit over Bluetooth LE through blocking calls that scan, connect, reset the
 * card and the secure element, pass commands through and close the link. Command methods check
 * BleManager.macVerified, take the single busy slot through tryBeginOpera, put the request in
 * shared static fields and start a BleManager step. They then spin on the volatile connectStatus
 * until another thread moves it off 0 or the timeout sets it to 2. The reply is read from RecData
 * and readCardFlag and turned into a ServiceStatus or a Record. After the first successful
 * connect, getDeviceType sets Config.level, which decides which command family later calls accept.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jl.obu.ble.BleManager;
import com.jl.obu.constants.Config;
import com.jl.obu.protocol.Record;
import com.jl.obu.response.CardReader;
import com.jl.obu.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request and reply fields are static, so every instance reads and writes the same values.
 * hasOpera is an instance field, so it only excludes operations made through the same object.
 */
public class OBUManager {

    /**
     * Filled lazily by getinstance through the private constructor. Objects built with the public
     * constructor are separate and never replace it.
     */
    private static OBUManager instance = null;
    /**
     * Every wait loop in this class resets this to 0 before waiting and sets it to 2 itself when
     * time runs out. Values 1 and 3 are never written in this class, so volatile is what lets the
     * spinning thread see them when they arrive from another thread.
     */
    public static volatile int connectStatus = 0; // 0-初始状态，1-处理完成，2-默认超时，3-返回的数据有错误
    public BluetoothObuCallback callBack;
    //公共变量区
    private Context mContext = null;
    private BluetoothDevice mDevice = null;
    private BluetoothGatt mGatt = null;
    /**
     * Wait limit in milliseconds for connect results and command replies. setTimeOutSecond keeps
     * it between 5000 and 60000, and the default is 10000.
     */
    private int TIME_OUT = 10 * 1000;
    /**
     * Wait used only by colseDevice before it disconnects, whatever the reply turns out to be.
     */
    private int CLOSEDEVICE_TIME_OUT = 1000;
    /**
     * Reply data as a hex string, read once a wait ends with connectStatus 1 or 3. ESAMReset
     * writes its two-character slice back into it, so later readers see the slice.
     */
    public static String RecData = "";
    /**
     * Timestamp each command wait loop measures its deadline from. It is set immediately before
     * the loop starts.
     */
    private long startTime = 0;
    /**
     * Checked only after connectStatus reaches 1. RecData is parsed only when this is true; when
     * it is false, most methods leave the status without a code or info.
     */
    public static boolean readCardFlag = false;
    public static boolean sendSucceed = false;
    /**
     * Set, together with strType and strApdu, right before runCommandStep or runSendStep. Every
     * method here that fills these fields uses "7531" for this one; strType changes per operation,
     * and strApdu carries the payload for runCommandStep calls.
     */
    public static String strCmd = "";
    public static String strType = "";
    public static String strApdu = "";
    public static String DeviceName = "JULI";
    public static int[] obuFlag;
    public static ArrayList<String> logList = new ArrayList<String>();
    public static String intRandom;
    /**
     * Derived from the target address by EncodingUtil.getDeviceMac at the start of each
     * connectDevice call.
     */
    public static String deviceMAC = "";
    /**
     * 连接流程标志位
     */
    public static int isConnectFlow = 0;
    private boolean bondDevice = false;
    /**
     * 当前连接结果
     * 0-扫描中
     * 1-已连接，连接认证成功
     * 2-扫描超时，设备未找到
     * 3-连接超时
     * 4-连接成功，MAC认证失败
     * 5-连接成功，INIT认证失败
     */
    public static int nBleConnectResult = 0;

    /**
     * 扫描状态，1-已找到设备
     */
    private int nStatusScan = 0;
    /**
     * 当前是否正在进行其他操作
     */
    private volatile boolean hasOpera = false;
    /**
     * 记录是否为首次连接
     */
    public static int isConnectFirst = 0;
    /**
     * 扫描过滤方式 0-过滤180A设备 非0-只保留FEE7设备
     */
    public int nFlagScanFilter = 0;

    /**
     * 附近搜索到的设备
     */
    private List<Device> deviceList = new ArrayList<>();

    /**
     * Used only by getinstance. It does not touch mContext, BleManager or the adapter, so the
     * singleton built through it performs no initialization of its own.
     */
    private OBUManager(){
        Log.d(Config.logName, "JL接口OBUManager()");
    }

    public OBUManager(Context context){
        Log.e(Config.logName, "JL接口OBUManager()-jar包版本V1.1.6.4-testV1.0.1");

        // A new object always has mContext null, so this block runs on every construction. Each
        // new OBUManager initializes BleManager again with the given context and asks
        // BluetoothHelper to enable the adapter.
        if (mContext == null) {
            Log.e(Config.logName, "手机型号 ："+ DeviceInfo.getModel()+"\n"+" 系统版本 :"+DeviceInfo.getOsVersion());

            mContext = context;
            BleManager.getInstance().Initialize(mContext);
            BluetoothHelper.enable();
        }
    }

    // singleton
    public static OBUManager getinstance() {
        // The outer check skips the lock once the singleton exists. The inner check stops two
        // threads that both saw null from building two objects.
        if (instance == null) {
            synchronized (OBUManager.class) {
                if (instance == null) {
                    instance = new OBUManager();
                }
            }
        }
        return instance;
    }//end of getinstance()

    /**
     * Sets hasOpera in one step with its check; returns false when another operation holds it.
     */
    private synchronized boolean tryBeginOpera() {
        // The method is synchronized on this object, so the check and the set cannot interleave
        // between two callers of the same instance. Callers release the slot with a plain write of
        // false once their work ends.
        if (hasOpera) {
            return false;
        }
        hasOpera = true;
        return true;
    }

    /**
     * 扫描回调方法
     */
    private final BluetoothAdapter.LeScanCallback callbackblescan = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice deviceTmp, int rssi, byte[] scanRecord) {
            if (deviceTmp.getName() != null)
            {
                Log.e(Config.logName, "JL接口已找到设备， deviceTmp.getName()=" + deviceTmp.getName());
                if (deviceTmp.getName().startsWith(DeviceName)) {
                    BluetoothHelper.stopLeScan(callbackblescan);
                    BleManager.getInstance().setDevice(deviceTmp);
                    nStatusScan = 1;
                } else if (deviceTmp.getName().startsWith("juli")) {
                    BluetoothHelper.stopLeScan(callbackblescan);
                    BleManager.getInstance().setDevice(deviceTmp);
                    nStatusScan = 1;
                } else if (deviceTmp.getName().startsWith("JL")) {
                    BluetoothHelper.stopLeScan(callbackblescan);
                    BleManager.getInstance().setDevice(deviceTmp);
                    nStatusScan = 1;
                }
            }
        }
    };

    /**
     * 扫描回调方法
     */
    private final BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice deviceTmp, int rssi, byte[] scanRecord) {
            // Called for each advertisement received while getScanResult's scan runs. It adds to
            // deviceList, which getScanResult has pointed at the caller's list.
            Log.e(Config.logName, "  mDevice.getName()2 =" + deviceTmp.getName());
            String scanRcords = EncodingUtil.bytesToHexString(scanRecord);
            Log.e(Config.logName, "  scanRcords =" + scanRcords);
            String mac = "";
            String uuid = "";
            // This local hides the static DeviceName field, so the null check below tests the
            // scanned device's own name.
            String DeviceName = deviceTmp.getName();
            // getUuidAndMac returns a 4-character UUID followed by the FF payload. For example,
            // "FEE7A1B2C3D4E5F6" splits into uuid "FEE7" and mac "A1B2C3D4E5F6". A result of four
            // characters or fewer leaves both empty.
            String uuidAndMac = getUuidAndMac(scanRcords);
            if (uuidAndMac.length() > 4) {
                uuid = uuidAndMac.substring(0, 4);
                mac = uuidAndMac.substring(4, uuidAndMac.length());
            }
            String macadress = "";
            // Removes the colons from the standard "AA:BB:CC:DD:EE:FF" form. Six 2-character
            // slices at offsets 0, 3, 6, 9, 12 and 15 give "AABBCCDDEEFF", which can be compared
            // with the advertised payload.
            if (!deviceTmp.getAddress().isEmpty()) {
                String address = deviceTmp.getAddress();
                for (int i = 0, n = 0; i < 6; i++, n = n + 3) {
                    macadress = macadress + address.substring(n, n + 2);
                }
            }

            if (DeviceName != null) {
                // In mode 0 a device is dropped only when its advertised UUID is 180A and its
                // payload also equals its own address. Every other named device is listed,
                // including ones that advertise neither field.
                if (nFlagScanFilter == 0) {//去除非etc设备
                    if ("180A".equalsIgnoreCase(uuid) && mac.equals(macadress)) {
                        return;
                    }
                    boolean deviceFound = false;

                    // Repeated advertisements do not grow the list. The first entry whose equals
                    // accepts the scanned device gets the new RSSI; if no entry matches, a new
                    // Device is appended.
                    for (Device device : deviceList) {
                        if (device.equals(deviceTmp)) {
                            device.updateRssi(rssi);
                            deviceFound = true;
                            break;
                        }
                    }
                    if (!deviceFound) {
                        deviceList.add(new Device(deviceTmp, deviceTmp.getName(), deviceTmp.getAddress(), rssi));
                    }

                } else {//只保留FEE7设备
                    Log.e(Config.logName, "  mac =" + mac + " deviceMac=" + macadress);
                    // In any non-zero mode only devices that advertise FEE7 and a payload equal to
                    // their own address are kept. They go through the same update-or-append step
                    // as mode 0.
                    if ("FEE7".equals(uuid) && mac.equals(macadress)) {
                        boolean deviceFound = false;

                        for (Device device : deviceList) {
                            if (device.equals(deviceTmp)) {
                                device.updateRssi(rssi);
                                deviceFound = true;
                                break;
                            }
                        }
                        if (!deviceFound) {
                            deviceList.add(new Device(deviceTmp, deviceTmp.getName(), deviceTmp.getAddress(), rssi));
                        }

                    }


                }


            }

        }
    };

    /**
     * Walks the advertisement hex string as length-type-value fields. Each field is two hex
     * characters of length (the length counts the type byte), two of type, then the value, so each
     * step moves (length + 1) * 2 characters.
     */
    private String getUuidAndMac(String strdata) {
        String strLen = "";
        String AddLen = "";
        String UUID = "";
        String UUIDDATA = "";
        String Mac = "";
        String Macdata = "";
        int strLenitem = 0;
        // A null record yields an empty result, which the scan callback treats as carrying no UUID
        // and no MAC.
        if (strdata == null) {
            return "";
        }
        while (strLenitem + 4 <= strdata.length()) {
            strLen = strdata.substring(strLenitem, strLenitem + 2);
            AddLen = strdata.substring(strLenitem + 2, strLenitem + 4);
            int fieldLen = EncodingUtil.hexStringToInt(strLen);
            // A length of zero or less ends the walk, and the fields found so far are returned.
            if (fieldLen <= 0) {
                break;
            }
            int fieldEnd = strLenitem + (fieldLen + 1) * 2;
            // A field that claims more bytes than remain ends the walk, so the substrings below
            // never read past the string.
            if (fieldEnd > strdata.length()) {
                break;
            }
            // A type 03 field whose value holds at least two bytes has its first two bytes swapped
            // into display order. For example, value "E7FE" gives "FEE7". A later 03 field
            // overwrites an earlier one.
            if ("03".equals(AddLen) && fieldEnd - (strLenitem + 4) >= 4) {

                UUID = strdata.substring(strLenitem + 4, fieldEnd);
                UUIDDATA = UUID.substring(2, 4) + UUID.substring(0, 2);
                Log.e("wiexinuuid1", UUIDDATA + "  ");
            }
            // For a type FF field, the first four value characters (two bytes) are skipped and the
            // rest is kept. For example, "09FF1234A1B2C3D4E5F6" has length 9, so fieldEnd is 20
            // and Mac becomes characters 8 to 20, "A1B2C3D4E5F6".
            if ("FF".equals(AddLen) && strLenitem + 8 <= fieldEnd) {

                Mac = strdata.substring(strLenitem + 8, fieldEnd);
                Macdata = Mac;
                Log.e("wiexinmac1", Macdata + "  ");


            }
            strLenitem = fieldEnd;

        }

        // UUID first, then payload, which matches the 4-character split done by the scan callback.
        return UUIDDATA + Macdata;
    }


    /**
     * 获取扫描结果接口
     *
     * @param filterMarks    0：过滤180A设备   非0：只保留FEE7设备
     * @param scanResultList 存放扫描结果列表
     * @param timeOut        超时时间
     * @return 扫描结果标志 错误码：
     * 0：扫描成功
     * -1：已连接或没有搜索到设备
     */
    public ServiceStatus getScanResult(int filterMarks, List<Device> scanResultList, long timeOut) {
        Log.e(Config.logName, "JL接口getScanResult()");

        ServiceStatus status = new ServiceStatus();
        // The mode is stored before the connected check, so the scan callback will use it for this
        // scan and any later one.
        nFlagScanFilter = filterMarks;
        //已连接时不允许扫描
        if (BleManager.getInstance().macVerified)
        {
            // Scanning is refused while a verified connection exists. Disconnecting clears
            // macVerified and allows scanning again.
            status.setServiceCode(-1);
            status.setServiceInfo("当前已连接到:" + BleManager.getInstance().getDeviceName()+",要获取搜索结果请先断开连接");
            return status;
        }
        // The callback writes into deviceList, so pointing it at the caller's list makes results
        // appear there directly. clear() empties whatever the caller passed in, even when the call
        // later finds nothing.
        deviceList = scanResultList;
        deviceList.clear();
        // Any GATT connection BleManager holds is closed before the scan starts.
        BleManager.getInstance().closeGatt();
        BluetoothHelper.startLeScan(callback);
        long sTime = System.currentTimeMillis();
        long eTime;
        // The calling thread spins until the deadline while the Bluetooth callback fills the list.
        // The method blocks for the whole clamped timeout even when devices show up early.
        while (true) {
            eTime = System.currentTimeMillis() - sTime;
            // timeOut is clamped to between 1000 and 30000 ms on each pass. For example, 500
            // becomes 1000, 45000 becomes 30000 and 8000 stays 8000.
            if (timeOut >= 1000) {
                if (timeOut > 30000) {
                    timeOut = 30000;
                }
            } else {
                timeOut = 1000;
            }
            if (eTime >= timeOut) {
                // The scan is stopped once, when the deadline passes, and then the loop exits.
                BluetoothHelper.stopLeScan(callback);
                break;
            }
        }

        if(deviceList.size() == 0)
        {
			status.setServiceCode(-1);
            status.setServiceInfo("没有搜索到设备");
            return status;
        }
        if(deviceList.size() > 1){ //多于一个设备时排序
            // Sorted by Device's natural ordering. With one entry there is nothing to order.
            Collections.sort(deviceList);
        }

        // Code 0 with the count in the info; for example, three entries give "搜索到3个设备".
        status.setServiceCode(0);
        status.setServiceInfo("搜索到" + deviceList.size() + "个设备");
        return status;
    }//end of public ServiceStatus getScanResult(int filterMarks, List<Device> scanResultList, long timeOut)

    /**
     * BluetoothDevice连接设备
     *
     * @return 错误码：
     * 0：连接成功
     * -1:连接超时或认证失败
     * -3：未找到设备
     */

    public ServiceStatus connectDevice(BluetoothDevice btDevice, int connectTimeout) {
        // The device's name and address are logged first, so a null btDevice fails here before any
        // shared state changes.
        Log.e(Config.logName, "JL接口connectDevice(" + btDevice.getName() + "," + btDevice.getAddress() + ")");
        ServiceStatus status = new ServiceStatus();

        try {
            long currentTimeMillis = 0;
            boolean blueToothConnect = false;

            // The flow marker is set to 0 for the connect phase. Command methods set it to 2
            // before sending.
            isConnectFlow = 0;
            startTime = System.currentTimeMillis();
            Log.e(Config.logName, "deviceAdd" + btDevice.getAddress());

            deviceMAC = EncodingUtil.getDeviceMac(btDevice.getAddress());

            // When already verified, no new link is built. The result is forced to 1 and connect
            // step 8 is started, so the call reports success straight away.
            boolean b = BleManager.getInstance().macVerified;
            if(b)
            {
                nBleConnectResult = 1;
                BleManager.getInstance().runConnectStep(1, 8);
            }
            else
            {
                // Fresh connect: BleManager is reset, given the target device and started at
                // connect step 2. The loop below then waits for the outcome.
                isConnectFirst = 1;
                BleManager.getInstance().reset();
                BleManager.getInstance().setDevice(btDevice);
                BleManager.getInstance().runConnectStep(1, 2);
                nBleConnectResult = 0;//0-扫描中 1-已连接  2-扫描超时  3-连接超时 4-连接成功，MAC认证失败	5-连接成功，INIT认证失败
                currentTimeMillis = System.currentTimeMillis();
                while(true)
                {
                    long eTime = System.currentTimeMillis() - currentTimeMillis;
                    // Any non-zero result ends the wait. Result 3 is written here once TIME_OUT ms
                    // pass without an answer, for example 10000 by default.
                    if(0 != nBleConnectResult)
                    {
                        break;
                    }

                    if(eTime > TIME_OUT)
                    {
                        nBleConnectResult = 3;
                        break;
                    }
                }
            }

            Log.e(Config.logName, "nBleConnectResult2  " + nBleConnectResult);
            // Result 1 maps to code 0 and result 2 to -3. Results 4 and 5 map to -1, each with its
            // own info, and result 3 or any other value gives -1 with a timeout message.
            if(nBleConnectResult == 1)
                blueToothConnect = true;
            if (blueToothConnect)// 连接成功
            {
                status.setServiceCode(0);
                status.setServiceInfo("连接成功");
            }
            else {
                status.setServiceCode(-1);
                // macVerified is cleared on every failure, so the next connect takes the fresh
                // path instead of the already-connected shortcut.
                BleManager.getInstance().macVerified = false;
                if(nBleConnectResult == 2)
                {
                    status.setServiceCode(-3);
                    status.setServiceInfo("未找到设备！");
                }
                else if(nBleConnectResult == 4)
                {
                    status.setServiceInfo("MAC认证失败");
                }
                else if(nBleConnectResult == 5)
                {
                    status.setServiceInfo("INIT认证失败");
                }
                else
                {
                    status.setServiceInfo("连接超时");
                }

            }//end of else
            // The card reader's cached data is cleared after each connect attempt, successful or
            // not.
            CardReader.lastData = "";
        }finally {
            // Runs only when Config.level is still 0 and the connect succeeded. getDeviceType then
            // settles the level at 1 or 2. It needs the busy slot, so it does nothing if another
            // operation holds hasOpera.
            if(Config.level == 0 && status.getServiceCode() == 0){
                getDeviceType();
            }

        }
        return status;
    }//end of public ServiceStatus connectDevice(BluetoothDevice btDevice, int connectTimeout)


    /**
     * 字符串地址连接设备
     *
     * @return 错误码：
     * 0：连接蓝牙成功
     * -1:连接超时
     * -2:蓝牙地址不正确
     * -3：未找到设备
     * -4：卡片复位失败
     */
    public ServiceStatus connectDevice(String btDeviceName, String btDeviceAddr) {

        Log.e(Config.logName, "JL接口connectDevice(" + btDeviceName + "," + btDeviceAddr + ")");
        ServiceStatus status = new ServiceStatus();

        // checkBluetoothAddress accepts only the upper-case colon form, such as
        // "00:11:22:AA:BB:CC". A lower-case or dash-separated address returns -2 before any state
        // changes.
        if (!BluetoothAdapter.checkBluetoothAddress(btDeviceAddr)) {
            status.setServiceCode(-2);
            status.setServiceInfo("蓝牙地址格式不正确");
            return status;
        }
        try {
            long currentTimeMillis = 0;
            startTime = System.currentTimeMillis();
            boolean blueToothConnect = false;
            isConnectFlow = 0;
            // The MAC is derived before the shortcut check, so deviceMAC is updated even when an
            // existing connection is reused.
            deviceMAC = EncodingUtil.getDeviceMac(btDeviceAddr);

            boolean bConnected = BleManager.getInstance().macVerified;
            if(bConnected)
            {
                nBleConnectResult = 1;
                BleManager.getInstance().runConnectStep(1, 8);
            }
            else
            {
                isConnectFirst = 1;
                BleManager.getInstance().reset();
                // getRemoteDevice builds the device from the validated address, so this overload
                // can connect without a prior scan.
                BleManager.getInstance().setDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btDeviceAddr));
                BleManager.getInstance().runConnectStep(1, 2);

                nBleConnectResult = 0;//0-扫描中 1-已连接  2-扫描超时  3-连接超时
                Log.e(Config.logName, "nBleConnectResult2  " + nBleConnectResult);
                currentTimeMillis = System.currentTimeMillis();
                while(true)
                {
                    long eTime = System.currentTimeMillis() - currentTimeMillis;
                    // The same polling as the other overload: any non-zero nBleConnectResult ends
                    // the wait, and TIME_OUT forces result 3.
                    if(0 != nBleConnectResult)
                    {
                        break;
                    }
                    if(eTime > TIME_OUT)
                    {
                        nBleConnectResult = 3;
                        break;
                    }
                }
            }

            Log.e(Config.logName, "while end  nBleConnectResult" + nBleConnectResult);
            if(nBleConnectResult == 1)
                blueToothConnect = true;
            if (blueToothConnect)// 连接成功
            {
                status.setServiceCode(0);
                status.setServiceInfo("连接成功");
            }
            else {
                status.setServiceCode(-1);
                BleManager.getInstance().macVerified = false;
                // Unlike the other overload, result 4 maps to code -4 here, while result 5 falls
                // into the timeout branch.
                if(nBleConnectResult == 2)
                {
                    status.setServiceCode(-3);
                    status.setServiceInfo("未找到设备！");
                }
                else if(nBleConnectResult == 4)
                {
                    status.setServiceCode(-4);
                    status.setServiceInfo("卡片复位失败，请将卡片放好");
                }
                else
                {
                    status.setServiceInfo("连接超时");
                }

            }//end of else
            CardReader.lastData = "";
        }finally {
            // Same device-type check as the other overload: it runs only on success while
            // Config.level is still 0.
            if(Config.level == 0 && status.getServiceCode() == 0){
                getDeviceType();
            }

        }
        return status;

    }//end of public ServiceStatus connectDevice(String btDeviceName, String btDeviceAddr)

    /**
     * The argument is taken as milliseconds and clamped. For example, 3000 gives 5000, 90000 gives
     * 60000 and 20000 is kept.
     */
    public void setTimeOutSecond(int iTime){
        Log.e(Config.logName, "setTimeOutSecond() timeout="+iTime);
        if(iTime > 60000){
            TIME_OUT = 60000;
        }else if (iTime < 5000){
            TIME_OUT = 5000;
        }else{
            TIME_OUT = iTime;
        }
    }
    /**
     * 获取esam上电返回
     *
     * @return 错误码：
     * 0 : 成功，serviceInfo为返回数据第2至4位
     * -1：IC卡操作指令失败
     */
    public ServiceStatus ESAMReset() {
        Log.e(Config.logName, "JL接口ESAMReset()");

        ServiceStatus status = new ServiceStatus();
        // The connection is checked before taking the busy slot, so a call while disconnected
        // leaves hasOpera untouched.
        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }
        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }
        try {
            try {
                // The request is placed in the shared fields, then command step 1 is started. The
                // reply arrives through connectStatus, RecData and readCardFlag.
                isConnectFlow = 2;
                //软上电
                strCmd = "7531";
                strType = "A8";
                strApdu = "";
                BleManager.getInstance().runCommandStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                // A send failure is rethrown as a NullPointerException carrying a message. The
                // outer catch turns that message into serviceInfo with code -1, and the same
                // pattern appears in the methods below.
                throw new NullPointerException("ESAM失败");
            }
            connectStatus = 0;
            startTime = System.currentTimeMillis();
            // Spins until another thread sets connectStatus or TIME_OUT ms pass, at which point
            // this loop sets it to 2 itself.
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            Log.e(Config.logName, "while end  " + connectStatus);


            if (connectStatus == 1) {
                if (readCardFlag) {
                    status.setServiceCode(0);
                    // Keeps hex characters 2 to 4, the reply's second byte; for example, "3B6A00"
                    // gives "6A". The slice also replaces the shared RecData.
                    RecData = RecData.substring(2, 4);
                    status.setServiceInfo(RecData);
                }
            } else if(connectStatus == 3) {
                status.setServiceCode(-1);
                status.setServiceInfo("");
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                String info = "ESAM超时";
                // A timeout is thrown so the outer catch reports it as code -1 with "ESAM超时".
                throw new NullPointerException(info);
            }

        } catch (Exception e) {
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
        }
        // The outer catch takes every Exception, so this release runs on both normal and failed
        // paths.
        hasOpera = false;
        return status;

    }//end of public ServiceStatus ESAMReset()

    /**
     * 获取IC卡上电返回
     *
     * @return 错误码：
     * 0：指令成功
     * -1：IC卡操作指令失败
     */
    public ServiceStatus ICCReset() {
        Log.e(Config.logName, "JL接口ICCReset()");

        ServiceStatus status = new ServiceStatus();
        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }

        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }

        try {
            try {
                // Uses connect step 10 rather than the command path, so strCmd, strType and
                // strApdu are not set for this reset.
                BleManager.getInstance().runConnectStep(1, 10);
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException("数据下发指令执行失败");
            }
            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            Log.e(Config.logName, "while end  " + connectStatus);

            if (connectStatus == 1) {
                if(readCardFlag){
                    status.setServiceCode(0);
                    // The whole reply is returned without slicing.
                    status.setServiceInfo(RecData);
                }
            } else if(connectStatus == 3) {
                status.setServiceCode(-1);
                status.setServiceInfo("");
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                String info = "卡复位超时";
                status.setServiceInfo(info);
                // The timeout is thrown after the info is set. The catch overwrites the info with
                // the same message and sets code -1.
                throw new NullPointerException(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
        }
        hasOpera = false;
        return status;
    }//end of public ServiceStatus ICCReset()

    /**
     * 获取ESAM应用名称及SE卡号
     *
     * @return 错误码：
     * 0 : 成功，serviceInfo为返回数据第8位之后的内容
     * -1：IC卡操作指令失败
     */
    public ServiceStatus getDeviceSE() {
        Log.e(Config.logName, "JL接口getDeviceSE()");

        ServiceStatus status = new ServiceStatus();
        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }
        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }
        try {
            try {
                // The request is placed in the shared fields, then command step 1 is started, as
                // in ESAMReset but with its own type and payload.
                strCmd = "7531";
                isConnectFlow = 2;
                strApdu = "01C1";
                strType = "AE";
                BleManager.getInstance().runCommandStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException("数据下发指令执行失败:");
            }

            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            Log.e(Config.logName, "while end  " + connectStatus);

            if (connectStatus == 1) {
                if (readCardFlag) {
                    status.setServiceCode(0);
                    // Drops the first eight hex characters (four bytes) and returns the rest. A
                    // reply shorter than eight characters throws, and the catch reports it as -1.
                    status.setServiceInfo(RecData.substring(8));
                }
            } else if(connectStatus == 3) {
                status.setServiceCode(-1);
                // Unlike ESAMReset, an error reply here gets readable info.
                status.setServiceInfo("数据返回错误");
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                String info = "指令超时";
                throw new NullPointerException(info);
            }

        }
        catch (Exception e) {
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
            Log.e(Config.logName, e.getMessage() + RecData);
        }
        hasOpera = false;
        return status;
    }//end of public ServiceStatus getDeviceSE()

    /**
     * 关闭设备并断开连接
     *
     * @return 错误码：
     * 0：指令执行成功
     * -1：IC卡操作指令失败
     */
    public ServiceStatus colseDevice() {

        Log.e(Config.logName, "JL接口colseDevice()");
        ServiceStatus status = new ServiceStatus();
        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }

        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }
        try {
            try {
                strCmd = "7531";
                isConnectFlow = 2;
                strApdu = "01C3";
                strType = "A5";

                BleManager.getInstance().runCommandStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException("数据下发指令执行失败:");
            }

            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                // Uses the 1000 ms CLOSEDEVICE_TIME_OUT and never reads the outcome. A reply, an
                // error or a timeout all go on to disconnect.
                if (System.currentTimeMillis() - startTime > CLOSEDEVICE_TIME_OUT) {
                    connectStatus = 2;
                }
            }

            Log.e(Config.logName, "while end  " + connectStatus);
            // disconnectDevice also clears macVerified, so later commands report "未连接".
            disconnectDevice();
        } catch (Exception e) {
            e.printStackTrace();
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
            // This path returns early, so it releases the busy slot itself; the release at the end
            // is skipped here.
            hasOpera = false;
            return status;
        }
        // Success is reported once disconnectDevice returns, whether or not the device answered
        // within the wait.
        status.setServiceCode(0);
        status.setServiceInfo("关闭成功");
        hasOpera = false;
        return status;
        }


    /**
     * 断开连接
     *
     * @return 错误码：
     * 0 连接已断开
     * -1：系统内部异常
     */
    public ServiceStatus disconnectDevice() {
        Log.e(Config.logName, "JL接口disconnectDevice()");
        ServiceStatus status = new ServiceStatus();

        try {
            // There is no connection or busy-slot check here, so the link can be dropped at any
            // time, even while another operation is waiting.
            BleManager.getInstance().disconnect();
            status.setServiceCode(0);
            status.setServiceInfo("断开成功");
        } catch (Exception e) {
            status.setServiceCode(-1);
            status.setServiceInfo("断开失败");
        }
        // macVerified is cleared even when disconnect throws, so later calls treat the link as
        // closed.
        BleManager.getInstance().macVerified = false;
        return status;
    }//end of public ServiceStatus disconnectDevice()

    public ServiceStatus TransCommand(String cmd, String reqData){
        Log.e(Config.logName, "JL新接口TransCommand(String cmd, String reqData)-jar包版本V1.1.6.4");
        ServiceStatus status = new ServiceStatus();
        // TextUtils.isEmpty treats null and "" the same, so either argument missing returns -1.
        if(TextUtils.isEmpty(cmd) || TextUtils.isEmpty(reqData)){
            status.setServiceCode(-1);
            status.setServiceInfo("参数不能为空");
            return status;
        }
        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }
        // Only level 2 devices accept this call. Level 1 is refused, and any other level, such as
        // 0 when type detection did not finish, asks for a reconnect.
        if(1 == Config.level){
            status.setServiceCode(-1);
            status.setServiceInfo("设备不支持此功能");
        }else if(2 == Config.level){
            if(!tryBeginOpera())
            {
                status.setServiceCode(-1);
                status.setServiceInfo("已有业务正在进行中");
                return status;
            }
            try{
                Record record;
                // cmd "0" sends with type prefix "A3" and "1" with "A4", both in mode "00", so
                // reqData goes out as given. Any other cmd gives "cmd错误".
                switch (cmd){
                    case "0":
                        //明文
                        record = this.TransCommandInner(reqData,"A3","00");
                        // 256 is TransCommandInner's success code. Any other code carries the
                        // failure text in its detail.
                        if (record.getCode() == 256) {
                            try{
                                // getHNResult splits the reply; element 0 is stored under
                                // "mingwen" and element 1 under "signature". A list with fewer
                                // than two elements throws, and the inner catch reports it as -1.
                                ArrayList<String> arrayList = EncodingUtil.getHNResult(record.getMessage());
                                Map map = new HashMap();
                                map.put("mingwen",arrayList.get(0));
                                map.put("signature",arrayList.get(1));
                                status.setServiceCode(0);
                                status.setMap(map);
                            }catch (Exception e){
                                e.printStackTrace();
                                status.setServiceCode(-1);
                                status.setServiceInfo("截取数据出错："+e.getMessage());
                            }
                        } else {
                            status.setServiceCode(-1);
                            status.setServiceInfo(record.getDetail());
                        }
                        break;
                    case "1":     //明文

                        record = this.TransCommandInner(reqData,"A4","00");

                        if (record.getCode() == 256) {
                            try{
                                ArrayList<String> arrayList = EncodingUtil.getHNResult(record.getMessage());

                                Map map = new HashMap();
                                map.put("mingwen",arrayList.get(0));
                                map.put("signature",arrayList.get(1));
                                status.setServiceCode(0);
                                status.setMap(map);
                            }catch (Exception e){
                                e.printStackTrace();
                                status.setServiceCode(-1);
                                status.setServiceInfo("截取数据出错："+e.getMessage());
                            }
                        } else {
                            status.setServiceCode(-1);
                            status.setServiceInfo(record.getDetail());
                        }
                        break;
                    default:
                        status.setServiceCode(-1);
                        status.setServiceInfo("cmd错误");
                        break;
                }
            }finally {
                // Released in finally, so every exit from the switch frees the busy slot.
                hasOpera = false;
            }
        }else{
            status.setServiceCode(-1);
            status.setServiceInfo("请尝试重新连接");
        }

        return status;

    }

    public ServiceStatus MiwenCommand(String cmd, String reqData){
        Log.e(Config.logName, "JL新接口MiwenCommand(String cmd, String reqData)-jar包版本V1.1.6.4");
        ServiceStatus status = new ServiceStatus();

        if(TextUtils.isEmpty(cmd) || TextUtils.isEmpty(reqData)){
            status.setServiceCode(-1);
            status.setServiceInfo("参数不能为空");
            return status;
        }
        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }

        if(1 == Config.level){
            status.setServiceCode(-1);
            status.setServiceInfo("设备不支持此功能");
        }else if(2 == Config.level){
            if(!tryBeginOpera())
            {
                status.setServiceCode(-1);
                status.setServiceInfo("已有业务正在进行中");
                return status;
            }
            try{
                Record record;
                switch (cmd){
                    case "0":
                        //密文
                        record = this.TransCommandInner(reqData,"A3","01");

                        if (record.getCode() == 256) {
                            try {
                                ArrayList<String> arrayList = EncodingUtil.getHNResult(record.getMessage());
                                Map map = new HashMap();
                                map.put("mingwen",arrayList.get(0));
                                map.put("signature",arrayList.get(1));
                                status.setMap(map);
                                status.setServiceCode(0);
                            }catch (Exception e){
                                e.printStackTrace();
                                status.setServiceCode(-1);
                                status.setServiceInfo("截取数据出错："+e.getMessage());
                            }

                        } else {
                            status.setServiceCode(-1);
                            status.setServiceInfo(record.getDetail());
                        }
                        break;
                    case "1":     //密文
                        // Type prefix "A4" with mode "01", so the wrapped payload goes out as type
                        // "A401".
                        record = this.TransCommandInner(reqData,"A4","01");

                        if (record.getCode() == 256) {
                            try {
                                ArrayList<String> arrayList = EncodingUtil.getHNResult(record.getMessage());
                                Map map = new HashMap();
                                map.put("mingwen",arrayList.get(0));
                                map.put("signature",arrayList.get(1));
                                status.setMap(map);
                                status.setServiceCode(0);
                            }catch (Exception e){
                                e.printStackTrace();
                                status.setServiceCode(-1);
                                status.setServiceInfo("截取数据出错："+e.getMessage());
                            }

                        } else {
                            status.setServiceCode(-1);
                            status.setServiceInfo(record.getDetail());
                        }
                        break;
                    default:
                        status.setServiceCode(-1);
                        status.setServiceInfo("cmd错误");
                        break;
                }
            }finally {
                // The busy slot is released in finally, as in TransCommand.
                hasOpera = false;
            }
        }
        else{
            status.setServiceCode(-1);
            status.setServiceInfo("请尝试重新连接");
        }
        return status;
    }

    /**
     * Sends one request and waits for its reply, reporting through Record codes 256 (success) and
     * -257 (failure) instead of a ServiceStatus. It does not take hasOpera itself; both callers
     * take it first and release it afterwards.
     */
    private Record TransCommandInner(String reqData, String icEsam, String mingMi){
        Log.e(Config.logName, "TransCommandInner "+"\n"+" reqData = "+ reqData + "\n"+" icEsam =" + icEsam+"\n"
                +"mingMi =" + mingMi);
        Record record = new Record();

            try {
                // Only mode "01" changes the payload. Any other mode sends reqData unchanged.
                if(mingMi.equalsIgnoreCase("01")){
                    reqData = EncodingUtil.getApdu(reqData,3);
                }
                strCmd = "7531";
                isConnectFlow = 2;
                strApdu = reqData;
                // The type is the two parts joined; for example, "A3" + "01" gives "A301".
                strType = icEsam + mingMi;

                BleManager.getInstance().runCommandStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                // A send failure returns at once, without waiting, with code -257.
                record.setCode(-257);
                record.setDetail("数据下发失败！");
                return record;
            }

            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            Log.e(Config.logName, "while end  " + connectStatus);

            if (connectStatus == 1) {
                if (readCardFlag) {
                    record.setCode(256);
                    record.setMessage(RecData);
                } else {
                    record.setCode(-257);
                    record.setDetail("执行失败");
                }

            } else if(connectStatus == 3) {
                record.setCode(-257);
                record.setDetail("错误数据 " + RecData);
            } else {
                record.setCode(-257);
                record.setDetail("请求结果超时");
            }

        return record;
    }

    /**
     * Asks the device for its version text right after connect and records the result in
     * Config.level. That value controls which command family the later methods accept.
     */
    private void getDeviceType() {
        Log.e(Config.logName, "getDeviceType---> 开始发送获取设备版本");

        if(false == BleManager.getInstance().macVerified)
        {
            Log.e(Config.logName, "连接后设备类型---> 设备可能未连接");
            return;
        }
        // Skips silently when busy, so Config.level stays as it was.
        if(!tryBeginOpera())
        {
            Log.e(Config.logName, "连接后设备类型---> 已有业务进行中");
            return;
        }
        try {
            try {
                strCmd = "7531";
                isConnectFlow = 2;
                strApdu = "";
                strType = "C1";

                BleManager.getInstance().runCommandStep(1, 0);
            } catch (Exception e) {
                Log.e(Config.logName, "数据下发失败！");
                e.printStackTrace();
            }

            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                // Fixed 500 ms deadline, independent of TIME_OUT. A device that does not answer in
                // time is classed as level 1.
                if (System.currentTimeMillis() - startTime > 500) {
                    connectStatus = 2;
                }
            }
            Log.e(Config.logName, "while end  " + connectStatus);
            if (connectStatus == 1) {
                if (readCardFlag) {
                    Log.e(Config.logName,"JL接口接收到的数据" + RecData);
                    try{
                        String result = RecData;
                        Log.e(Config.logName, "getDeviceType: result =   "+result);
                        // Parsed only when the reply starts with "1C" and the next byte is "00".
                        // The first six hex characters are then dropped and the rest is decoded as
                        // ASCII text.
                        if(result.startsWith("1C")){
                            if("00".equalsIgnoreCase(result.substring(2,4))) {
                                result = result.substring(6);
                                Log.e(Config.logName, "getDeviceType: result substring =   "+result);
                                result = EncodingUtil.asciiToString2(result);
                                Log.e(Config.logName, "获取设备类型: "+result);
                                // The number after the last '.' decides the level. For example,
                                // "x.1015" gives 1015 and level 2, while "x.1009" or "x.1021" give
                                // level 1. With no '.', lastIndexOf returns -1 and the whole text
                                // is parsed, and text that is not a number throws, is caught, and
                                // leaves the level unchanged.
                                String subStr = result.substring(result.lastIndexOf(".")+1);
                                long datStr = Long.parseLong(subStr);
                                if(1010<=datStr&&datStr<=1020){
                                    Config.level = 2;
                                }else{
                                    Config.level = 1;
                                }
                                Log.e(Config.logName, "连接后设备类型---> "+ result+ "version = "+datStr);
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    Log.e(Config.logName,"执行失败");
                }

            } else if(connectStatus == 3) {
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                Config.level = 1;
                Log.e(Config.logName,"获取设备类型超时：老设备");
            }
        }finally {
            hasOpera = false;
        }
    }

    /**
     * 明文传输
     * @param icEsam
     * @param reqData
     * @param reqDataLen
     * @return 明文及签名内容
     */
    public ServiceStatus TransMingwenCommand(String icEsam, String reqData, int reqDataLen){
        Log.e(Config.logName, "JL接口TransMingwenCommand()");
        ServiceStatus status = new ServiceStatus();

        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }

        // This is the opposite gate to TransCommand: level 1 goes ahead, level 2 is refused, and
        // any other level asks for a reconnect.
        if(1 == Config.level){

        }else if(2 == Config.level){
            status.setServiceCode(-1);
            status.setServiceInfo("设备不支持此功能");
            return status;
        }else{
            status.setServiceCode(-1);
            status.setServiceInfo("请尝试重新连接");
            return status;
        }

        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }

        try {
            try {
                strCmd = "7531";
                isConnectFlow = 2;
                strType = "A3"+"00";
                // The payload goes through BleManager.apduList and runSendStep rather than strApdu
                // and runCommandStep.
                BleManager.apduList = reqData;
                BleManager.getInstance().runSendStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException("数据下发指令执行失败:");
            }

            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            Log.e(Config.logName, "while end  " + connectStatus);
            if (connectStatus == 1) {
                if (readCardFlag) {
                    // The first twelve hex characters are dropped. The next byte picks where the
                    // length byte sits: with "82" it is characters 8 to 10, with "81" characters 6
                    // to 8, otherwise 4 to 6. Data follows the length byte, four characters are
                    // skipped, and the signature runs to the end.
                    String recData = RecData.substring(12);
                    String dataStr = "";
                    String signStr  = "";
                    if("82".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(8,10);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(10,10+dataInt);
                        signStr = recData.substring(10+dataInt + 4);
                    }else if("81".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(6,8);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(8,8+dataInt);
                        signStr = recData.substring(8+dataInt + 4);
                    }else{
                        // Example for this branch: recData "AB0103AABBCC1234SIGN" has length "03",
                        // so dataInt is 6, dataStr is "AABBCC", "1234" is skipped and signStr is
                        // "SIGN".
                        String dataHex = recData.substring(4,6);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(6,6+dataInt);
                        signStr = recData.substring(6+dataInt + 4);
                    }
                    status.setServiceCode(0);
                    // The result is one text string holding the data and the signature. No map is
                    // set, unlike the ESAM variants.
                    status.setServiceInfo("明文"+" "+dataStr + "\n"+" "+"签名内容"+" "+signStr);//明文，签名值
                    Log.e(Config.logName, "内容："+status.getServiceInfo());
                }
            } else if(connectStatus == 3) {
                status.setServiceCode(-1);
                status.setServiceInfo("数据返回错误");
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                String info = "指令超时";
                throw new NullPointerException(info);
            }

        } catch (Exception e) {
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
            Log.e(Config.logName, e.getMessage()+RecData);
            e.printStackTrace();
        }
        hasOpera = false;
        return status;
    }

    public ServiceStatus transMiwenCommand(int reqDataLen, String reqData){
        Log.e(Config.logName, "JL接口transMiwenCommand()"+" \n"+"miwenLen = "+reqDataLen+"\n"+"miwenContent = "+reqData);
        ServiceStatus status = new ServiceStatus();

        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }

        if(1 == Config.level){

        }else if(2 == Config.level){
            status.setServiceCode(-1);
            status.setServiceInfo("设备不支持此功能");
            return status;
        }else{
            status.setServiceCode(-1);
            status.setServiceInfo("请尝试重新连接");
            return status;
        }

        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }

        try {
            try {
                strCmd = "7531";
                isConnectFlow = 2;
                // Same flow and parsing as TransMingwenCommand, but sent with type "A301".
                strType = "A3"+"01";
                BleManager.apduList = reqData;
                BleManager.getInstance().runSendStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException("数据下发指令执行失败:");
            }

            Log.e(Config.logName, "while end  " + connectStatus);
            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            // The reply is parsed with the same three length positions as TransMingwenCommand. A
            // reply too short for those substrings throws, and the catch reports it as -1.
            if (connectStatus == 1) {
                if (readCardFlag) {
                    String recData = RecData.substring(12);
                    String dataStr = "";
                    String signStr  = "";
                    if("82".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(8,10);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(10,10+dataInt);
                        signStr = recData.substring(10+dataInt + 4);
                    }else if("81".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(6,8);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(8,8+dataInt);
                        signStr = recData.substring(8+dataInt + 4);
                    }else{
                        String dataHex = recData.substring(4,6);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(6,6+dataInt);
                        signStr = recData.substring(6+dataInt + 4);
                    }

                    status.setServiceCode(0);
                    status.setServiceInfo("明文"+" "+dataStr + "\n"+" "+"签名内容"+" "+signStr);//明文，签名值
                    Log.e(Config.logName, "内容："+status.getServiceInfo());
                }
            } else if(connectStatus == 3) {
                status.setServiceCode(-1);
                status.setServiceInfo("数据返回错误");
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                String info = "指令超时";
                throw new NullPointerException(info);
            }

        } catch (Exception e) {
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
            Log.e(Config.logName, e.getMessage()+RecData);
        }
        hasOpera = false;
        return status;
    }

    public ServiceStatus transESAMMingwenCommand(String esamContent){
        Log.e(Config.logName, "JL接口transESAMMingwenCommand()"+"\nesamContent = "+ esamContent);
        ServiceStatus status = new ServiceStatus();

        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }

        if(1 == Config.level){

        }else if(2 == Config.level){
            status.setServiceCode(-1);
            status.setServiceInfo("设备不支持此功能");
            return status;
        }else{
            status.setServiceCode(-1);
            status.setServiceInfo("请尝试重新连接");
            return status;
        }

        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }
        try {
            try {
                String len = esamContent;
                len = EncodingUtil.desToHex(len.length()/2,2);
                strCmd = "7531";
                isConnectFlow = 2;
                // Uses type prefix "A4" in mode "00", with the content sent through apduList and
                // runSendStep.
                strType = "A4"+"00";
                BleManager.apduList = esamContent;
                BleManager.getInstance().runSendStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException("Esam通道执行失败");
            }

            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            Log.e(Config.logName, "while end  " + connectStatus);
            if (connectStatus == 1) {
                if (readCardFlag) {
                    String recData = RecData.substring(12);
                    String dataStr = "";
                    String signStr  = "";
                    if("82".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(8,10);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(10,10+dataInt);
                        signStr = recData.substring(10+dataInt + 4);
                    }else if("81".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(6,8);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(8,8+dataInt);
                        signStr = recData.substring(8+dataInt + 4);
                    }else{
                        String dataHex = recData.substring(4,6);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(6,6+dataInt);
                        signStr = recData.substring(6+dataInt + 4);
                    }

                    status.setServiceCode(0);
                    // Besides the text, a map is returned with the keys "mingwen" and "Signature"
                    // (capital S), unlike the lowercase "signature" key that TransCommand and
                    // MiwenCommand use.
                    Map<String,String> map = new HashMap<>();
                    map.put("mingwen",dataStr);
                    map.put("Signature",signStr);
                    status.setServiceInfo("明文"+" "+dataStr + "\n"+" "+"签名内容"+" "+signStr);
                    status.setMap(map);
                    Log.e(Config.logName, "内容："+status.getServiceInfo());
                }
            } else if(connectStatus == 3) {
                status.setServiceCode(-1);
                // An error reply returns -1 with empty info; the raw data is only logged.
                status.setServiceInfo("");
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                String info = "ESAM通道超时";
                // The info is set before the throw, and the catch writes the same message again
                // with code -1.
                status.setServiceInfo(info);
                throw new NullPointerException(info);
            }

        } catch (Exception e) {
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
            Log.e(Config.logName, e.getMessage()+RecData);
        }
        hasOpera = false;
        return status;
    }

    public ServiceStatus transESAMMiwenCommand(String miwenContent){
        Log.e(Config.logName, "JL接口transESAMMiwenCommand()"+"\nmiwenContent ="+miwenContent);
        ServiceStatus status = new ServiceStatus();

        if(false == BleManager.getInstance().macVerified)
        {
            status.setServiceCode(-1);
            status.setServiceInfo("未连接");
            return status;
        }

        if(1 == Config.level){

        }else if(2 == Config.level){
            status.setServiceCode(-1);
            status.setServiceInfo("设备不支持此功能");
            return status;
        }else{
            status.setServiceCode(-1);
            status.setServiceInfo("请尝试重新连接");
            return status;
        }

        if(!tryBeginOpera())
        {
            status.setServiceCode(-1);
            status.setServiceInfo("已有业务正在进行中");
            return status;
        }

        try {
            try {
                strCmd = "7531";
                isConnectFlow = 2;
                // Same flow as transESAMMingwenCommand but with type "A401". The reply is parsed
                // the same way and returned both as text and as a map.
                strType = "A4"+"01";
                BleManager.apduList = miwenContent;
                BleManager.getInstance().runSendStep(1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                throw new NullPointerException("数据下发指令执行失败:");
            }

            Log.e(Config.logName, "while end  " + connectStatus);
            connectStatus = 0;
            startTime = System.currentTimeMillis();
            while (connectStatus == 0) {
                if (System.currentTimeMillis() - startTime > TIME_OUT) {
                    connectStatus = 2;
                }
            }
            if (connectStatus == 1) {
                if (readCardFlag) {
                    String recData = RecData.substring(12);
                    String dataStr = "";
                    String signStr  = "";
                    if("82".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(8,10);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(10,10+dataInt);
                        signStr = recData.substring(10+dataInt + 4);
                    }else if("81".equals(recData.substring(0,2))){
                        String dataHex = recData.substring(6,8);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(8,8+dataInt);
                        signStr = recData.substring(8+dataInt + 4);
                    }else{
                        String dataHex = recData.substring(4,6);
                        int dataHexInt = EncodingUtil.hexStringToInt(dataHex);
                        int dataInt = dataHexInt * 2;
                        dataStr = recData.substring(6,6+dataInt);
                        signStr = recData.substring(6+dataInt + 4);
                    }
                    status.setServiceCode(0);
                    Map<String,String> map = new HashMap<>();
                    map.put("mingwen",dataStr);
                    map.put("Signature",signStr);
                    // Map keys match transESAMMingwenCommand: "mingwen" and "Signature".
                    status.setMap(map);
                    status.setServiceInfo("明文"+" "+dataStr + "\n"+" "+"签名内容"+" "+signStr);
                    Log.e(Config.logName, "内容："+status.getServiceInfo());
                }
            } else if(connectStatus == 3) {
                status.setServiceCode(-1);
                status.setServiceInfo("数据返回错误");
                Log.e(Config.logName, "错误数据 " + RecData);
            } else {
                String info = "指令超时";
                throw new NullPointerException(info);
            }

        } catch (Exception e) {
            status.setServiceCode(-1);
            status.setServiceInfo(e.getMessage());
            Log.e(Config.logName, e.getMessage()+RecData);
        }
        // Every Exception is caught above, so the busy slot is freed whether the call succeeded,
        // failed or timed out.
        hasOpera = false;
        return status;
    }
}//end of public class OBUManager
