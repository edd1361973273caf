/*
 * Drives one BLE GATT link as a process-wide singleton: it connects to a chosen device, finds
 * service 0000fee7, turns on indications for its fec8 characteristics and writes frames to its
 * fec7 characteristic. Three step machines share this state. runConnectStep walks through connect,
 * discovery and the handshake commands. runCommandStep builds a command from OBUManager.strCmd,
 * strType and strApdu, splits it into 20-byte writes and sends one write per confirmation.
 * runSendStep packs an APDU list into one command and gathers its reply. GATT callbacks and a
 * Timer task move these machines forward, and the timer mode decides whether it is a scan timeout,
 * a connect retry, a resend loop or a command timeout. Incoming indications are joined by a length
 * header, parsed into frames and passed to CardReader, and outcomes are published through static
 * OBUManager fields.
 */
package com.jl.obu.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.jl.obu.constants.Config;
import com.jl.obu.protocol.Frame;
import com.jl.obu.protocol.FrameParser;
import com.jl.obu.protocol.Message2;
import com.jl.obu.response.CardReader;

import etc.obu.service.EncodingUtil;
import etc.obu.service.OBUManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Holds the one GATT connection; the step counters below record where each machine stands and
 * decide which callbacks may move it on.
 */
public class BleManager {
    private Context context;
    /**
     * Set in connect step 2 and set back to null only by the disconnected callback; disconnect()
     * and closeGatt() close it but keep the reference.
     */
    private BluetoothGatt gatt = null;
    public BluetoothDevice device = null;
    /**
     * True only after discovery found at least one fec8 indicate characteristic; sendBytes drops
     * every write while it is false.
     */
    private boolean servicesReady = false;
    private boolean writeBusy = false;
    public boolean fastScan = false;
    public static int scanFlag = 0;
    /**
     * runSendStep refuses to start while this is false, and clearSession reports a session end
     * only when it is true.
     */
    public boolean macVerified = false;//MAC鉴权判定
    public static int lastSendStatus = 0;
    public static int lastRecvStatus = 0;
    /**
     * Period of the connect-retry timer started in connect step 2; with 5000 ms and maxRetry 3 it
     * retries at 5, 10 and 15 s and gives up at the fourth firing, about 20 s in.
     */
    public static int scanTimeoutMs = 5000;
    public static long sessionStart;
    public static long stepStart2;
    public static long responseStart;
    public static long writeStart;
    /**
     * lastTime and nowTime time each exchange: command steps 0 and 3 and onDataReceived log the
     * gap since the last mark and then move nowTime forward.
     */
    public static long lastTime;
    public static long nowTime;
    private String receivedHex = "";
    private Timer timer = null;
    private TimerTask timerTask = null;
    public final int stepIdle = 0;
    public final int stepStart = stepIdle + 1;
    public final int stepConnect = stepStart + 1;
    public final int stepCheck = stepConnect + 1;
    public final int stepDiscover = stepCheck + 1;
    public final int stepWait = stepDiscover + 1;
    public final int stepDone = stepWait + 1;
    public final int stepRead = stepDone + 1;
    public final int stepInit = stepRead + 1;
    public final int stepReady = stepInit + 1;
    public final int stepFinish = stepReady + 1;
    public final int scanTimeoutMsConst = 3000;
    /**
     * connectStep, cmdStep and sendStep are the current positions of the three machines; cmdStep
     * is static, and sendStep is reset by jumps from updateConnectStatus.
     */
    public int connectStep;
    public static int cmdStep;
    public int sendStep;
    private List<Handler> handlers = new ArrayList<Handler>();
    private int errorCount = 0;
    private final int maxRetry = 3;
    private int retryCount = 0;
    private final int maxScanRetry = 3;
    public static boolean busy = false;
    private int timerMode = 0;
    /**
     * Timer modes read by BleTimerTask: 0 retries the connection, 1 is the scan timeout, 2 resends
     * the current block, 3 ends a command through STEP_CMD_10.
     */
    private final int modeConnect = 0;
    private final int modeScan = modeConnect + 1;
    private final int modeSend = modeScan + 1;
    private final int modeCommand = modeSend + 1;
    private final int modeAlpha = 2;
    private final int modeBeta = modeAlpha - 1;
    private final int modeGamma = modeBeta - 1;
    private final int modeDelta = 3;
    private int sendResult = 0;
    private final int stateOne = 1;
    private final int stateTwo = 2;
    private final int stateThree = 3;
    private final int stateFour = 4;
    private final int stateFive = 5;
    private final int stateSix = 6;
    private final int stateSeven = 7;
    /**
     * Counters for runSendStep: apduCount comes from the first byte of apduList, and responseCount
     * grows once for each accepted reply.
     */
    public int apduIndex = 0;
    public int apduCount = 0;
    public int responseCount = 0;
    /**
     * Hex list read by send step 0: one count byte, then each APDU as a length byte followed by
     * that many bytes.
     */
    public static String apduList = "";
    public List<String> apduChunks;
    public StringBuilder resultBuffer;
    /**
     * Shared cursor over the messages of the current command and the 20-byte strings of the
     * current message; the write callback and command step 2 move it together, and the resend
     * timer reads its blocks and retry count.
     */
    public static Message2 apduSession = new Message2();
    public static List<Message2> apduCommands = new ArrayList<Message2>();
    public ArrayList<String> responseChunks = new ArrayList();
    /**
     * Static, so it keeps the last discovered write channel across connections until the next
     * discovery replaces it.
     */
    private static BluetoothGattCharacteristic writeCharacteristic; // 信息传输的写入通道
    private static ArrayList<BluetoothGattCharacteristic> notifyCharacteristics = new ArrayList<>(); //       notification数据通知通道
    /**
     * Index of the next fec8 characteristic to enable; set to 0 on each discovery and moved on
     * once per descriptor write.
     */
    private static byte charIndex = 0;
    /**
     * Bodies of frames whose header is neither 80 nor 00; they are kept until a 00 frame arrives
     * and takes them as a prefix.
     */
    private static String pendingData = "";
    private static BleManager instance;
    /**
     * pendingHex and expectedLength hold one notified message being joined: expectedLength is the
     * byte count from an FE01 header and pendingHex is the hex gathered so far. Both go back to
     * empty and 0 once the count is reached.
     */
    private String pendingHex = "";
    private int expectedLength = 0;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private BleManager() {
    }

    /**
     * Receives every GATT event for the connection opened in connect step 2; its handlers feed the
     * step machines and chain the discovery operations one after another.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        // On success, ordinary commands move to the next 20-byte string and re-enter command step
        // 2, so each chunk is written only after the previous write is confirmed. For 4E23 the
        // callback only sets the connection result to 1, and for 4E21 it only logs; neither moves
        // the string index. A failed status is logged and does not move the index either.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            Log.e(Config.logName, "onCharacteristicWrite  \n" + "status = " + status);//回调返回自己

            if (status == BluetoothGatt.GATT_SUCCESS) {// 返回值 0 表示发送成功

                if ("4E23".equals(OBUManager.strCmd)) {
                    OBUManager.nBleConnectResult = 1;
                    Log.e(Config.logName, "4E23 Send GATT_SUCCESS!!!! 修改了连接状态" + OBUManager.nBleConnectResult);
                } else if ("4E21".equals(OBUManager.strCmd)) {
                    Log.e(Config.logName, "4E21 Send GATT_SUCCESS!!!!");
                } else {
                    apduSession.nextString();
                    runCommandStep(1, 2);
                }

            } else {
                Log.e(Config.logName, "Send failed!!!!");
            }

        }

        // Joins a message split over several indications. A packet starting with FE01 opens a new
        // message and takes its total byte length from hex chars 4 to 8; any other packet is
        // appended, including one of four hex chars or fewer. Example: FE01002A... sets
        // expectedLength to 0x2A, which is 42 bytes, and the message is passed on once pendingHex
        // holds 84 hex chars.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            String output = EncodingUtil.bytesToHexString(characteristic.getValue());
            Log.e(Config.logName, "onCharacteristicChanged返回的数据<----------------" + output);
            Log.e(Config.logName, "onCharacteristicChanged" + " uuid" + characteristic.getUuid());
            String head = output.length() > 4 ? output.substring(0, 4) : "";
            if ("FE01".equalsIgnoreCase(head)) {
                expectedLength = EncodingUtil.hexStringToInt(output.substring(4, 8));
                pendingHex = output;
            } else {
                pendingHex += output;
            }
            // Fires only on an exact match of lengths; the buffers are cleared after
            // onDataReceived returns.
            if (expectedLength == pendingHex.length() / 2) {
                byte[] value = EncodingUtil.hexStringToByte(pendingHex);
                onDataReceived(gatt, value);
                pendingHex = "";
                expectedLength = 0;
            }
        }

        // The connected event uses action 0, so it goes on only while the connect machine waits at
        // step 3, which step 2 sets right after starting the connection; a late event at any other
        // step is ignored.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.e(Config.logName, "onConnectionStateChange   \n" + " status = " + status + "\n newState = " + newState);
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                //连接成功
                runConnectStep(STATE_DISABLED, 3);
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                //连接失败
                Log.e(Config.logName, "onConnectionStateChange   " + "#########################断开连接########################");
                // On disconnect the GATT is closed and set to null so that connect step 2 opens a
                // fresh one next time, and clearSession resets the session fields.
                BleManager.this.gatt.close();
                BleManager.this.gatt = null;
                servicesReady = false;
                clearSession();
            }
        }

        // Picks the channels from service 0000fee7. Characteristics that can indicate and whose
        // short UUID is fec8 become notify channels, and a writable fec7 becomes the write
        // channel. The short UUID is chars 4 to 8 of the UUID string, e.g. fec8 from
        // 0000fec8-0000-1000-8000-00805f9b34fb. Without the service the method returns with
        // servicesReady false, and the connect timer keeps running.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.e(Config.logName, "onServicesDiscovered \n" + "status = " + status);
            // Locks the callback object, which onCharacteristicRead also locks, so the two
            // handlers do not overlap.
            synchronized (this) {
                List<BluetoothGattService> gattServices;
                gattServices = gatt.getServices();
                BluetoothGattService mService = gatt.getService(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"));
                if (gattServices == null || mService == null) {
                    servicesReady = false;
                    return;
                } else {
                    List<BluetoothGattCharacteristic> gattCharacteristic = mService.getCharacteristics();
                    // Clearing the list and index first keeps a repeated discovery from enabling
                    // characteristics of an earlier link.
                    notifyCharacteristics.clear();
                    charIndex = 0;
                    for (BluetoothGattCharacteristic characteristic : gattCharacteristic) {//FE 开头的
                        final int charaProp = characteristic.getProperties();
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                            if ("fec8".equalsIgnoreCase(("" + characteristic.getUuid()).substring(4, 8)) //fec8:  通知
                            ) {
                                notifyCharacteristics.add(characteristic);
                            }
                        }
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                            if ("fec7".equalsIgnoreCase(("" + characteristic.getUuid()).substring(4, 8))//fec7:   写
                            ) {
                                writeCharacteristic = characteristic;
                            }
                        }

                    }
                    // Before indications are enabled, characteristic 2a28 of service 180a is read
                    // if it is readable, and onCharacteristicRead continues the chain. In every
                    // other case the chain goes on at once, so only one GATT operation is pending
                    // at a time.
                    BluetoothGattService mBatteryService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
                    if (mBatteryService != null) {
                        BluetoothGattCharacteristic mBatteryLevel = mBatteryService.getCharacteristic(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"));
                        if (mBatteryLevel != null) {
                            int rxProperties = mBatteryLevel.getProperties();
                            boolean bReaded = false;
                            if ((rxProperties & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                                readCharacteristic(gatt, mBatteryLevel);
                                bReaded = true;
                            }
                            if (!bReaded) {
                                notifyNextCharacteristic(gatt);
                            }
                        } else {
                            notifyNextCharacteristic(gatt);
                        }
                    } else {
                        notifyNextCharacteristic(gatt);
                    }
                    return;
                }
            }

        }

        // Sets Config.level from the read value, taken as ASCII text. A number from 1010 to 1020
        // gives 2, and any other number or text that cannot be parsed gives 1; an empty value
        // leaves the level as it was. Example: "1015" gives 2 and "1021" gives 1. The status is
        // not checked, and the indication chain goes on either way.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (this) {
                String rcv = EncodingUtil.bytesToAscii(characteristic.getValue());
                Log.e(Config.logName, "onCharacteristicRead   value = " + rcv);
                if (!TextUtils.isEmpty(rcv)) {
                    try {
                        long checkvalue = Long.parseLong(rcv);
                        if (1010 <= checkvalue && checkvalue <= 1020) {
                            Config.level = 2;
                        } else {
                            Config.level = 1;
                        }
                    } catch (Exception e) {
                        Config.level = 1;
                        e.printStackTrace();
                    }
                }
                notifyNextCharacteristic(gatt);
            }

        }

        // Each finished descriptor write enables the next collected fec8 characteristic, until
        // charIndex reaches the list size; the status is not checked.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.e(Config.logName, "onDescriptorWrite" + "\n status" + status);
            enableNextNotification(gatt, true);
        }

        // Starts the indication chain with the first fec8 characteristic and moves the connect
        // machine from step 5 to step 6, where a true servicesReady stops the connect timer. With
        // no fec8 characteristic the machine does not move and the timer keeps running.
        private void notifyNextCharacteristic(BluetoothGatt gatt) {
            if (notifyCharacteristics.size() < 1)
                servicesReady = false;
            else {
                // Set before runConnectStep so that step 6, reached in the same call, sees it.
                servicesReady = true;
                enableNotification(gatt, notifyCharacteristics.get(charIndex++), true);
                runConnectStep(0, 5);
                writeBusy = false;
            }
        }

    };

    /**
     * Creates the single manager on the first call; the null check is repeated under the class
     * lock so that threads racing here end up with one instance.
     */
    public static BleManager getInstance() {
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }


    /**
     * Keeps only the first context given; connectGatt in connect step 2 uses it.
     */
    public void Initialize(Context context) {
        if (this.context == null) this.context = context;
    }

    /**
     * Replaces any running timer with a new one in the given mode. Mode 2 fires at once and then
     * every delay ms, or after 500 ms and then every 800 ms when fastScan is set. Other modes wait
     * delay ms before the first run and repeat every delay ms. Example: startTimer(300, 2) fires
     * at 0, 300 and 600 ms until stopped. It returns 1 without scheduling only if the new task's
     * scheduledExecutionTime is 1 or more, otherwise 0.
     */
    public int startTimer(int delay, int mode) {
        stopTimer();
        timerTask = new BleTimerTask();
        timer = new Timer();
        timerMode = mode;
        if (timerTask.scheduledExecutionTime() < 1) {
            if (mode == 2) {
                if (fastScan) {
                    timer.schedule(timerTask, 500, 800);
                } else {
                    timer.schedule(timerTask, 0, delay);
                }
            } else {
                timer.schedule(timerTask, delay, delay);
            }
        } else {
            return 1;
        }
        return 0;
    }

    /**
     * Cancels both the task and the timer and drops the references; with nothing running it only
     * sets the fields to null. BleTimerTask calls it from the timer's own thread to end itself.
     */
    private int stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        return 0;
    }

    /**
     * Action value meaning resume: with it, the run*Step methods go on only if their step already
     * equals para.
     */
    public static final int STATE_DISABLED = 0;

    /**
     * Resets the retry counter and closes any open GATT; the gatt field keeps its reference.
     */
    public void closeGatt() {
        retryCount = 0;
        if (gatt != null)
            gatt.close();
    }

    /**
     * Moves the connect machine on. A nonzero action jumps to step para; action 0 runs only if the
     * machine already sits at para, which lets GATT callbacks resume it without skipping ahead.
     * Steps that only raise the counter set loop and fall straight into the next case, while the
     * others stop and wait for a callback or the timer. Step 0 arms the scan timeout, 2 connects,
     * 3 and 4 start discovery, and 5 and 6 finish it. Steps 8, 9 and 10 send handshake and
     * follow-up commands, and 99 reports a failure.
     */
    public void runConnectStep(int action, int para) {
        int step;
        boolean loop = true;
        if (action != STATE_DISABLED) connectStep = para;
        step = connectStep;
        if (para != step) return;
        while (loop) {
            loop = false;
            switch (connectStep) {
                case 0:
                    retryCount = 0;
                    if (gatt != null) gatt.close();
                    // Mode 1 is the scan timeout: if it is not stopped within 3 s, the timer sets
                    // result 2 and jumps to step 99.
                    startTimer(3000, 1);
                    connectStep = connectStep + 1;
                    break;
                case 1:
                    connectStep = connectStep + 1;
                    retryCount = 0;
                    loop = true;
                    break;
                case 2:
                    Log.e(Config.logName, "正在连接 " + device.getName() + " [" + device.toString() + "]");
                    Log.e(Config.logName, "次数 " + OBUManager.isConnectFirst);
                    // isConnectFirst 1 opens a new GATT and starts the connect timer. Values 2 and
                    // 3 reuse the existing gatt with connect(), or open a new one when the last
                    // was closed on disconnect. Only the first path starts the timer, so retries run under the
                    // timer already going.
                    if (OBUManager.isConnectFirst == 1) {
                        Log.e(Config.logName, "第一次连接connectGatt ");
                        startTimer(scanTimeoutMs, 0);
                        retryCount = 0;
                        OBUManager.isConnectFirst = 2;
                        // With autoConnect false a direct connection attempt starts, and its
                        // outcome arrives in onConnectionStateChange.
                        gatt = device.connectGatt(context, false, gattCallback);
                    } else if (OBUManager.isConnectFirst == 3) {
                        Log.e(Config.logName, "第三次连接connect()");
                        if (gatt == null) gatt = device.connectGatt(context, false, gattCallback);
                        else gatt.connect();
                    } else {
                        Log.e(Config.logName, "第二次连接connectGatt");
                        if (gatt == null) gatt = device.connectGatt(context, false, gattCallback);
                        else gatt.connect();
                        OBUManager.isConnectFirst = 3;
                    }
                    // Step 3 is entered only through the connected callback, which passes action 0
                    // and para 3.
                    connectStep = connectStep + 1;
                    break;
                case 3:
                    FrameParser.lastFrame = "";
                    connectStep = connectStep + 1;
                    loop = true;
                    break;
                case 4:
                    Log.e(Config.logName, "找服务");
                    // The discovery result arrives in onServicesDiscovered, and
                    // notifyNextCharacteristic resumes step 5 from there.
                    gatt.discoverServices();
                    connectStep = connectStep + 1;
                    break;
                case 5:
                    connectStep = connectStep + 1;
                    loop = true;
                    break;
                case 6:
                    // Only a successful discovery stops the connect timer here; otherwise the
                    // timer keeps retrying up to maxRetry and then reports through step 99.
                    if (servicesReady) {
                        stopTimer();
                        Log.e(Config.logName, "连接 初始化成功");
                    } else {
                        Log.e(Config.logName, "连接 初始化失败");
                    }
                    break;
                // RecData here is nSamRand as its first 4 hex chars, followed by a MAC. When that
                // MAC equals OBUManager.deviceMAC, nSamRand is put at the front of the 4E21
                // command. Example: RecData 1A2B followed by the MAC gives strApdu
                // 1A2B0A0208001200. A mismatch sets result 4, and a RecData shorter than 4 chars
                // throws and is only logged.
                case 8:// MAC认证
                    try {
                        String Mac = OBUManager.RecData.substring(4, OBUManager.RecData.length());
                        Log.e(Config.logName, "Mac" + Mac + "deviceMAC" + OBUManager.deviceMAC);
                        if (OBUManager.deviceMAC.equals(Mac)) {// 认证成功
                            String nSamRand = OBUManager.RecData.substring(0, 4);
                            Log.e(Config.logName, "MAC认证成功");
                            OBUManager.strCmd = "4E21";
                            OBUManager.strType = "";
                            OBUManager.strApdu = nSamRand + "0A0208001200";
                            runCommandStep(1, 0);
                            OBUManager.RecData = "";
                        } else {// 认证失败，和收到obu的MAC不相同
                            OBUManager.nBleConnectResult = 4;
                            Log.e(Config.logName, "MAC认证失败 修改了连接状态 " + OBUManager.nBleConnectResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(Config.logName, "MAC认证失败 修改了连接状态 " + OBUManager.nBleConnectResult);
                    }
                    break;
                // Takes nSamRand from hex chars 12 to 16 of RecData and puts it in front of the
                // 4E23 command; the write callback for 4E23 then sets the connection result to 1.
                // An empty RecData, or one too short to slice, sets result 5.
                case 9:// 认证成功，发起初始化
                    try {
                        if (!OBUManager.RecData.isEmpty() && !"".equals(OBUManager.RecData)) {
                            String Result = OBUManager.RecData;
                            String nSamRand = Result.substring(12, 16);
                            Log.e(Config.logName, "INI成功");
                            OBUManager.strCmd = "4E23";
                            OBUManager.strType = "";
                            OBUManager.strApdu = nSamRand + "0A02080010B42418F8AC01";
                            runCommandStep(1, 0);
                            OBUManager.RecData = "";
                        } else {
                            OBUManager.nBleConnectResult = 5;
                            Log.e(Config.logName, "INI失败，修改了连接状态" + OBUManager.nBleConnectResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        OBUManager.nBleConnectResult = 5;
                        Log.e(Config.logName, "INI失败，修改了连接状态" + OBUManager.nBleConnectResult);
                    }
                    break;
                // Sends command 7531 with type A2 and an empty APDU. isConnectFlow 2 makes its
                // reply go straight to updateConnectStatus instead of runSendStep.
                case 10:
                    fastScan = false;
                    scanFlag = 0;
                    OBUManager.isConnectFlow = 2;
                    OBUManager.strCmd = "7531";
                    OBUManager.strType = "A2";
                    Log.e(Config.logName, " 6.0 strApdu ");
                    OBUManager.strApdu = "";
                    runCommandStep(1, 0);
                    break;

                // Shared failure exit for both timers. Reporting type 4 sets readCardFlag false
                // and connectStatus 2, and device must not be null when the result is 2, since its
                // name is logged.
                case 99:
                    stopTimer();
                    fastScan = false;
                    scanFlag = 0;
                    if (OBUManager.nBleConnectResult == 2) {
                        Log.e(Config.logName, "找不到设备" + device.getName() + "[" + device.getAddress() + "]");
                    }
                    updateConnectStatus(0, 4, "", "");
                    break;

            }
        }
    }

    /**
     * Step values of runCommandStep. The timer jumps to STEP_CMD_9 and STEP_CMD_10, while
     * STEP_CMD_ERROR and STEP_CMD_11 report read failures of types 6 and 7.
     */
    public static final int STEP_CMD_1 = 1;
    public static final int STEP_CMD_2 = 2;
    public static final int STEP_CMD_3 = 3;
    public static final int STEP_CMD_4 = 4;
    public static final int STEP_CMD_5 = 5;
    public static final int STEP_CMD_6 = 6;
    public static final int STEP_CMD_ERROR = 8;
    public static final int STEP_CMD_9 = 9;
    public static final int STEP_CMD_10 = 10;
    public static final int STEP_CMD_11 = 11;

    /**
     * Sends one command built from OBUManager.strCmd, strType and strApdu, using the same action
     * and para gate as runConnectStep. Step 0 builds the messages, step 1 splits the current
     * message into 20-byte strings, and step 2 writes one string. The write callback re-enters
     * step 2 for the next string, and when a message's strings run out, step 1 moves to the next
     * message. Steps 3 to 11 are entered by jump to report a reply, start or stop the resend
     * timer, or report a failure.
     */
    public void runCommandStep(int action, int para) {
        int step;
        boolean loop = true;
        if (action != STATE_DISABLED) cmdStep = para;
        step = cmdStep;
        if (para != step) return;
        while (loop) {
            loop = false;
            switch (cmdStep) {
                case 0:
                    lastTime = System.currentTimeMillis();
                    Log.i(Config.logName, "业务开始时间" + lastTime);
                    nowTime = lastTime;
                    int cmd;
                    try {
                        // strCmd is hex, so 4E21 and 4E23 parse to 20001 and 20003; these two
                        // handshake commands are built without moving the frame sequence on.
                        cmd = EncodingUtil.hexStringToInt(OBUManager.strCmd);
                        Log.e(Config.logName, cmd + "  strType" + OBUManager.strType + "strApdu" + "\n" + OBUManager.strApdu);
                        if (cmd != 20001 && cmd != 20003) {
                            Frame.advanceSequence();
                        }
                        apduCommands = Message2.buildMessages(cmd, OBUManager.strType, OBUManager.strApdu);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cmdStep = cmdStep + 1;
                    loop = true;
                    break;
                case STEP_CMD_1:
                    apduSession.setMessages(apduCommands);
                    // With messages left, the current one is split and loop carries straight into
                    // step 2. Once all are sent, the message index is reset and the machine rests
                    // at step 2.
                    if (apduSession.hasMoreMessages()) {
                        int xxx = apduSession.getMessageIndex();
                        responseChunks = splitIntoChunks(apduCommands.get(xxx));
                        apduSession.setStrings(responseChunks);
                        loop = true;
                    } else apduSession.setMessageIndex(0);
                    cmdStep = cmdStep + 1;
                    break;
                case STEP_CMD_2:
                    if (apduSession.hasMoreStrings()) {
                        int x;
                        x = apduSession.getStringIndex();
                        // Only one chunk is written per pass; the next is sent from
                        // onCharacteristicWrite after this write succeeds.
                        sendHex(responseChunks.get(x));
                    } else {
                        apduSession.nextMessage();
                        apduSession.setStringIndex(0);
                        runCommandStep(1, STEP_CMD_1);
                    }
                    break;
                case STEP_CMD_3:
                    Log.e(Config.logName, "STEP_CMD_4");
                    lastTime = System.currentTimeMillis();
                    Log.i(Config.logName, "业务结束时间" + (lastTime - nowTime));
                    nowTime = lastTime;
                    // Reports the reply held in RecData. With isConnectFlow 1 this hands control
                    // to runSendStep step 2; otherwise it only updates the status fields.
                    updateConnectStatus(OBUManager.isConnectFlow, 1, OBUManager.strCmd, OBUManager.RecData);
                    break;
                case STEP_CMD_4:
                    Log.i(Config.logName, "STEP_CMD_5");
                    stopTimer();
                    // Mode 2 resends the current block at once and then every 300 ms, until the
                    // retry limit sends the machine to STEP_CMD_9.
                    startTimer(300, 2);
                    break;
                case STEP_CMD_5:
                    Log.i(Config.logName, "STEP_CMD_6");
                    stopTimer();
                    break;

                case STEP_CMD_ERROR:
                    Log.i(Config.logName, "STEP_CMD_ERROR");
                    stopTimer();
                    updateConnectStatus(OBUManager.isConnectFlow, 6, "读卡失败", "");
                    break;
                case STEP_CMD_9:
                    Log.i(Config.logName, "STEP_CMD_9");
                    stopTimer();
                    updateConnectStatus(OBUManager.isConnectFlow, 3, "", "");
                    break;
                case STEP_CMD_10:
                    Log.i(Config.logName, "STEP_CMD_10");
                    stopTimer();
                    updateConnectStatus(OBUManager.isConnectFlow, 3, "", "");
                    break;
                case STEP_CMD_11:
                    Log.i(Config.logName, "STEP_CMD_ERROR");
                    stopTimer();
                    updateConnectStatus(OBUManager.isConnectFlow, 7, "读卡失败", "");
                    break;
            }
        }
    }


    /**
     * 通信协议封装环节,发送指令
     */
    private void sendHex(String strData) {

        // Each string is at most 40 hex chars, one 20-byte chunk from splitIntoChunks.
        sendBytes(EncodingUtil.hex2byte2(strData));

    }

    /**
     * Returns false when there is no GATT or characteristic; otherwise it returns the platform's
     * result of queuing the read, whose value comes back in onCharacteristicRead.
     */
    private boolean readCharacteristic(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        Log.e("tag", "------------------------------///////////////////////readCharacteristic--------");
        if (gatt == null || characteristic == null) return false;
        return gatt.readCharacteristic(characteristic);
    }


    /**
     * Joins the message fields as hex into one frame; 4E21 and 4E23 leave out param, extra and
     * tail.
     */
    private String buildFrame(Message2 msg) {
        String sendContent;
        if ("4E21".equals(msg.getCommand()) ||
                "4E23".equals(msg.getCommand())
        )
            sendContent = msg.getFlag() + msg.getVersion() + msg.getLength() + msg.getCommand() + msg.getPayload();
        else
            sendContent = msg.getFlag() + msg.getVersion() + msg.getLength() + msg.getCommand() + msg.getParam() + msg.getExtra() + msg.getPayload() + msg.getTail();
        return sendContent;
    }

    // 按每包 20 字节拆分
    private ArrayList<String> splitIntoChunks(Message2 msg) {
        Message2 frame = new Message2();
        ArrayList<String> chunks = new ArrayList();
        String sendContent = buildFrame(msg);
        if (sendContent.isEmpty() || "".equals(sendContent)) return null;
        // chunkCount is the byte length divided by 20, rounded up. Example: a 45-byte frame of 90
        // hex chars gives 3 chunks of 40, 40 and 10 hex chars, and the last chunk holds only the
        // remaining bytes. An empty frame returns null.
        int chunkCount = (sendContent.length() / 2) % 20 == 0 ? (sendContent.length() / 2) / 20 : (sendContent.length() / 2) / 20 + 1;
        for (
                int i = 0; i < chunkCount; i++)
            if (sendContent.length() / 2 >= 20) {
                chunks.add(sendContent.substring(0, 40));
                sendContent = sendContent.substring(40, sendContent.length());
            } else {
                int j = 20 - sendContent.length() / 2;
                for (int k = 0; k < j; k++) {
                }
                chunks.add(sendContent);
            }
        return chunks;
    }

    /**
     * Publishes an outcome to OBUManager's static fields, chosen by type j and flow i. With flow
     * 1, a reply (type 1) or a failure (type 3) resumes runSendStep step 2 with sendResult 0 or
     * stateOne. Other flows set readCardFlag and connectStatus. Flow 0 also sets nBleConnectResult
     * to 1 for types 1, 6 and 7, and type 2 sets it to 1 for any flow.
     */
    private void updateConnectStatus(int i, int j, String strCmd, String strPara) {
        Log.i("test", "conFlag=" + i + ",type=" + j);
        switch (j) {
            case 2:
                OBUManager.readCardFlag = true;
                OBUManager.connectStatus = 1;
                OBUManager.nBleConnectResult = 1;
                Log.e(Config.logName, "BACK_CONN_SUCCESS 修改了连接状态" + OBUManager.nBleConnectResult);
                break;
            case 3:
                if (i == 0) {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 2;
                } else if (i == 1) {
                    sendResult = stateOne;
                    runSendStep(1, 2);
                } else {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 2;
                }
                break;
            case 4:
                OBUManager.readCardFlag = false;
                OBUManager.connectStatus = 2;
                break;
            case 1:
                if (i == 0) {
                    OBUManager.readCardFlag = true;
                    OBUManager.connectStatus = 1;
                    OBUManager.nBleConnectResult = 1;
                    Log.e(Config.logName, "BACK_RECV_OBU_CMD 修改了连接状态" + OBUManager.nBleConnectResult);
                } else if (i == 1) {
                    sendResult = 0;
                    runSendStep(1, 2);
                } else {
                    OBUManager.readCardFlag = true;
                    OBUManager.connectStatus = 1;
                }
                break;
            case 6:
                if (i == 0) {
                    OBUManager.readCardFlag = true;
                    OBUManager.connectStatus = 1;
                    OBUManager.nBleConnectResult = 1;
                    Log.e(Config.logName, "BACK_ERROR 修改了连接状态" + OBUManager.nBleConnectResult);
                } else {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 3;
                }
                break;
            case 7:
                if (i == 0) {
                    // The second RecData byte decides: 01 or 02 leaves reading turned off, and any
                    // other value turns it on. RecData must hold at least 4 hex chars here.
                    if ("01".equals(OBUManager.RecData.substring(2, 4))) {
                        OBUManager.readCardFlag = false;
                    } else if ("02".equals(OBUManager.RecData.substring(2, 4))) {
                        OBUManager.readCardFlag = false;
                    } else {
                        OBUManager.readCardFlag = true;
                    }
                    OBUManager.connectStatus = 1;
                    OBUManager.nBleConnectResult = 1;
                    Log.e(Config.logName, "BACK2_ERROR 修改了连接状态" + OBUManager.nBleConnectResult);
                } else {
                    OBUManager.readCardFlag = false;
                    OBUManager.connectStatus = 2;
                }
                break;
            case 5:
                OBUManager.readCardFlag = true;
                OBUManager.connectStatus = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Ends the session after the GATT is closed. Only a verified session reports status 5 and
     * clears deviceMAC. Every disconnect clears RecData, the verified flag and the level.
     */
    private void clearSession() {
        if (macVerified) {
            OBUManager.deviceMAC = "";
            // Type 5 ignores the flow and sets readCardFlag true with connectStatus 1.
            updateConnectStatus(2, 5, "", "");
        }
        OBUManager.RecData = "";
        macVerified = false;
        Config.level = 0;
    }

    /**
     * 关闭蓝牙连接
     */
    public void disconnect() {
        // Closes right after asking for the disconnect and calls clearSession here directly rather
        // than leaving it to the disconnected callback; the gatt field keeps its reference. The
        // finally block resets servicesReady and writeBusy even when closing throws.
        try {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
                clearSession();
            }
            Log.e(Config.logName, "Connnect closed.");
        } catch (Exception e) {
            Log.e(Config.logName, "Close failed -> " + e.getMessage());
        } finally {
            servicesReady = false;
            writeBusy = false;
        }

    }

    /**
     * Quietly drops the data until discovery has marked the services ready, and also drops null.
     */
    public void sendBytes(byte[] data) {
        if (!servicesReady)
            return;
        if (data == null)
            return;
        sendData(data);
    }

    /**
     * 发送数据
     */
    private void sendData(byte[] value) {
        if (value == null) {
            Log.e(Config.logName, "Send failed. The content is null.");
            return;
        }
        //发送数据
        Log.e(Config.logName, "发送 ---> " + EncodingUtil.bytesToHexString(value));
        // writeCharacteristic is the fec7 channel found in discovery; the write's completion
        // arrives in onCharacteristicWrite, which sends the next chunk.
        writeCharacteristic.setValue(value);
        gatt.writeCharacteristic(writeCharacteristic);
    }

    public boolean isServicesReady() {
        return servicesReady;
    }

    /**
     * Must be set before connect step 2, which uses device without a null check.
     */
    public void setDevice(BluetoothDevice d) {
        device = d;
    }

    public String getDeviceName() {
        return device == null ? "unknown" : device.getName();
    }

    public void reset() {
    }

    /**
     * Runs on the Timer's thread and acts on timerMode, which startTimer sets before scheduling.
     */
    private class BleTimerTask extends TimerTask {

        @Override
        public void run() {
            if (timerMode == modeScan) {
                stopTimer();
                OBUManager.nBleConnectResult = 2;
                Log.i(Config.logName, "扫描超时 修改了连接状态" + OBUManager.nBleConnectResult);
                runConnectStep(1, 99);

            } else if (timerMode == modeConnect) {
                // Retries reopen step 2 on every firing until retryCount reaches maxRetry, 3.
                // Result 2 is chosen when the machine still waits for the connected event at step
                // 3 with isConnectFirst 2; any other case gives 3.
                if (retryCount >= maxRetry) {
                    Log.e(Config.logName, "连接超时，重试结束！ ");
                    stopTimer();
                    fastScan = false;
                    if (connectStep == 3 && OBUManager.isConnectFirst == 2) {
                        OBUManager.nBleConnectResult = 2;
                    } else {
                        OBUManager.nBleConnectResult = 3;
                    }
                    runConnectStep(1, 99);
                    Log.i(Config.logName, "\"连接超时，重试结束！修改了连接状态" + OBUManager.nBleConnectResult);
                } else {
                    Log.e(Config.logName, "连接超时，重试！ ");
                    retryCount++;
                    runConnectStep(1, 2);
                }
            } else if (timerMode == modeSend) {

                // Each firing rewrites the block at the session cursor, records its id in
                // BlockRecorder and counts one retry. Once apduSession reports the retry limit,
                // the command ends through STEP_CMD_9, a type 3 failure.
                if (apduSession.isRetryExceeded()) {
                    Log.e(Config.logName, "重发结束");
                    stopTimer();
                    runCommandStep(1, STEP_CMD_9);
                } else {
                    Log.e(Config.logName, "开始发送---" + "第" + apduSession.getRetry() + "次");
                    BleManager.getInstance().sendBytes(EncodingUtil.hex2byte2(apduSession.blockText(apduSession.getCursor())));
                    BlockRecorder.getInstance();
                    BlockRecorder.setCurrentId(apduSession.getBlock(apduSession.getCursor()).getId());
                    BlockRecorder.getInstance().record(apduSession.getBlock(apduSession.getCursor()).getId());
                    apduSession.countRetry();
                    apduSession.completeCycle();
                }
            } else if (timerMode == modeCommand) {
                // Fires once: it stops itself and ends the command through STEP_CMD_10.
                stopTimer();
                runCommandStep(1, STEP_CMD_10);
            }
        }
    }

    /**
     * Sends the APDU list in apduList as one command and gathers the reply, with the same action
     * and para gate. Step 0 splits the list, and step 1 packs every APDU into strApdu and starts
     * runCommandStep. Step 2 is resumed by updateConnectStatus with flow 1 once the command ends.
     * Step 3 sends a C4 command carrying the second RecData byte.
     */
    public void runSendStep(int action, int para) {
        int step;
        boolean loop = true;
        if (action != STATE_DISABLED) sendStep = para;
        step = sendStep;
        if (para != step) return;
        while (loop) {
            loop = false;
            switch (sendStep) {
                case 0:
                    // Without MAC verification nothing is sent, and type 5 is reported instead.
                    if (!macVerified) {
                        updateConnectStatus(OBUManager.isConnectFlow, 5, "", "");
                        return;
                    }
                    byte[] nCmdNum = EncodingUtil.StringToBytes(apduList);
                    Log.e(Config.logName, "APDULIST " + apduList);
                    String sApduLists = apduList.substring(2);
                    apduIndex = 0;
                    apduCount = nCmdNum[0];
                    responseCount = 0;
                    resultBuffer = new StringBuilder();
                    apduChunks = new ArrayList<String>();
                    Log.e(Config.logName, "nCmdNum  " + apduCount);
                    // Each APDU is a length byte L followed by L data bytes, so 2*(L+1) hex chars
                    // are cut off per entry. Example: apduList 02 03AABBCC 01DD with a count of 2
                    // yields 03AABBCC and 01DD.
                    for (apduIndex = 0; apduIndex < apduCount; apduIndex++) {
                        int size = EncodingUtil.hexStringToInt(sApduLists.substring(0, 2));
                        Log.e(Config.logName, "kaishi  " + sApduLists.substring(0, 2 * (size + 1)));
                        apduChunks.add(sApduLists.substring(0, 2 * (size + 1)));
                        sApduLists = sApduLists.substring(2 * (size + 1));
                    }

                    sendStep = sendStep + 1;
                    loop = true;
                    break;
                case 1:
                    Log.i(Config.logName, "STEP_APDU_2 继续发送");
                    sendStep = sendStep + 1;
                    //获取所有apdu字符串
                    String apduListData = "";
                    for (int index = 0; index < apduChunks.size(); index++) {
                        Log.e(Config.logName, "strApdu " + apduChunks.get(index));
                        // Each entry gets a two-digit index counting from 1 in front of its length
                        // byte, e.g. 01 03AABBCC 02 01DD.
                        apduListData = apduListData + EncodingUtil.desToHex(index + 1, 2) + apduChunks.get(index);
                    }
                    String lengthhex = "";
                    // Length field: up to 0x50 bytes it takes one byte, up to 0xFF bytes it is 81
                    // plus one byte, and beyond that it is 82 plus two bytes. Example: 100 bytes
                    // gives 8164, and 300 bytes gives 82012C.
                    if (apduListData.length() / 2 <= 0x50) {
                        lengthhex = EncodingUtil.desToHex(apduListData.length() / 2);
                        lengthhex = EncodingUtil.addzero(lengthhex, 1);
                    } else {
                        int strlen = apduListData.length() / 2;
                        Log.e(Config.logName, "strlen " + strlen);
                        if (strlen <= 0xFF) {
                            lengthhex = "81" + EncodingUtil.desToHex(strlen, 2);
                        } else {
                            lengthhex = "82" + EncodingUtil.desToHex(strlen, 4);
                        }
                    }
                    // The whole list goes out as one command tagged 80. apduChunks is cleared only
                    // after command step 0 has built the messages from strApdu, so step 2 treats
                    // the next reply as the last.
                    OBUManager.strApdu = "80" + lengthhex + apduListData;
                    Log.e(Config.logName, " OBUManager.strApdu =" + OBUManager.strApdu);
                    runCommandStep(1, 0);
                    apduChunks.clear();
                    break;
                case 2:
                    // A good reply adds RecData to resultBuffer. At the end, RecData becomes the
                    // joined replies, and a responseCount prefix is added only to the reported
                    // frame. With flow 2 this report sets readCardFlag true and connectStatus 1.
                    if (sendResult == 0) {
                        responseCount++;
                        resultBuffer.append(OBUManager.RecData);
                        Log.e(Config.logName, "strResult=" + resultBuffer.toString());
                        if (apduChunks.isEmpty()) {
                            String hex = EncodingUtil.addzero(Integer.toHexString(responseCount), 1);
                            String responseFrame = hex + resultBuffer.toString();
                            OBUManager.isConnectFlow = 2;
                            Log.i(Config.logName, "STEP_APDU_3 接收结束 nGoon=" + STATE_DISABLED);
                            OBUManager.RecData = resultBuffer.toString();
                            updateConnectStatus(OBUManager.isConnectFlow, 1, OBUManager.strCmd, responseFrame);
                        } else {
                            Log.i(Config.logName, "STEP_APDU_3 继续接收");
                            sendStep = 1;
                            loop = true;
                        }

                    } else {
                        // A failed command, with sendResult stateOne, reports type 3 with flow 2,
                        // which sets readCardFlag false and connectStatus 2.
                        OBUManager.isConnectFlow = 2;
                        Log.i(Config.logName, "STEP_APDU_3 结果不正确");
                        updateConnectStatus(OBUManager.isConnectFlow, 3, "", "");
                    }
                    break;
                case 3:
                    OBUManager.strCmd = "C4";
                    OBUManager.strType = "";
                    // strApdu is the second byte of RecData, hex chars 2 to 4.
                    OBUManager.strApdu = OBUManager.RecData.substring(2, 4);
                    BleManager.getInstance().runCommandStep(1, 0);
                    break;
            }
        }
    }


    /**
     * 使能（实质是通过写 Descriptor 来开启 Notification 功能，也叫读数据）
     */
    private boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean indicate) {
        if (gatt == null) {
            Log.i(Config.logName, "BluetoothAdapter not initialized");
            return false;
        }
        boolean result = gatt.setCharacteristicNotification(characteristic, indicate);
        Log.e(Config.logName, "indicate = " + result);

        try {
            // The indicate flag only sets local delivery above; when the 2902 descriptor exists it
            // is written with the indication value, and its completion arrives in
            // onDescriptorWrite, which enables the next characteristic. The method returns false
            // when there is no such descriptor, and true if one of the caught exceptions occurs.
            BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (clientConfig != null) {
                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                result = gatt.writeDescriptor(clientConfig);
                return result;
            }
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Ends the chain once every collected characteristic has been enabled; otherwise it enables
     * the next one and moves charIndex on.
     */
    private boolean enableNextNotification(BluetoothGatt gatt, boolean enable) {
        if (charIndex == notifyCharacteristics.size()) {
            return true;
        } else return enableNotification(gatt, notifyCharacteristics.get(charIndex++), enable);
    }

    /**
     * Parses a complete joined message into a Frame and routes it by header. Header 80 is passed
     * on as it is, and 00 closes a split reply by putting the bodies buffered in pendingData in
     * front. Any other header adds its body to pendingData and replaces obj with a value that is
     * not a Frame, so nothing is sent on yet. A parse failure is logged and the data is dropped.
     */
    private void onDataReceived(BluetoothGatt gatt, byte[] value) {
        Object obj = null;
        receivedHex = EncodingUtil.bytesToHexString(value);
        lastTime = System.currentTimeMillis();
        Log.i(Config.logName, "应答时间t1=" + (lastTime - nowTime));
        nowTime = lastTime;
        Log.e(Config.logName, "接收的总数据<----------------" + receivedHex);

        try {
            obj = FrameParser.parseFrame(receivedHex);
            if ("80".equals(((Frame) obj).getHeader())) {
                Frame frame = (Frame) obj;
            } else if ("00".equals(((Frame) obj).getHeader())) {
                pendingData = pendingData + ((Frame) obj).getBody();
                ((Frame) obj).setBody(pendingData);
                pendingData = "";
            } else {
                // 分包未收完，先缓存
                pendingData = pendingData + ((Frame) obj).getBody();
                obj = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(Config.logName, "解析异常，收到的数据不正确" + receivedHex);
            return;
        }

        if (obj == null) {
            Log.e(Config.logName, "disable failed. result == null");
            return;
        }

        Log.e(Config.logName, "obj=" + obj);
        // A complete frame hands its body to CardReader.parseResponse, and any exception from it
        // is only printed.
        if (obj instanceof Frame) {
            try {
                Log.e(Config.logName, "wxMessageBeandata   ((MessageBean) obj).getDATA()");
                String data = ((Frame) obj).getBody();
                CardReader.getInstance().parseResponse(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (obj instanceof Message2) {
            try {
                String data = ((Message2) obj).getPayload();
                CardReader.getInstance().parseResponse(data);

            } catch (Exception e) {
                e.printStackTrace();
            }
            FrameParser.reset();
        }


    }
}
