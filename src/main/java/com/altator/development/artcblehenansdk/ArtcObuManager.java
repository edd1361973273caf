/*
 * Drives a Bluetooth LE link to an on-board unit through one process-wide instance. Its public
 * calls block the calling thread until a GATT callback or a timer fills in a shared ServiceStatus
 * and sets the volatile canReturn flag. connectDevice opens the link, and the callback then
 * discovers the service, enables indications, answers the device's init request and runs
 * authDevice, whose reply ends the connect wait. Outgoing frames built by ArtcSendData go through
 * sendData one acknowledged write at a time. Incoming indications are reassembled by ArtcUnpack
 * and handed to the current send callback. Calls must not overlap, because a second call replaces
 * the pending status, queue and callback of the first.
 */
package com.altator.development.artcblehenansdk;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ArtcObuManager {
    /**
     * Gates every Log.i call in the GATT callbacks; it is public so callers can silence logging.
     */
    public boolean canLog = true;

    /**
     * Completion flag that the blocking methods poll every 20 ms. It is volatile because GATT
     * callback and Timer threads set it while the waiting caller's thread reads it. Each blocking
     * call clears it first, and the first outcome sets it.
     */
    private volatile boolean canReturn = false;
    /**
     * Result of the operation in progress. Each public call replaces it with a fresh object, and
     * callbacks write serviceCode (0 for success, -1 for failure here) and serviceInfo into
     * whichever object is current when they run.
     */
    private ServiceStatus mServiceStatus = null;

    /**
     * Set true only when authentication replies with B200, and false on every disconnect event.
     */
    private boolean isConnectDevice = false;
    /**
     * Marks a disconnect the caller asked for, so the disconnect callback reports success instead
     * of an unexpected drop; connectDevice clears it.
     */
    private boolean doDisconnectDevice = false;

    private BluetoothDevice mBluetoothDevice = null;
    /**
     * Handle used for every write and disconnect; startSendData refuses to send while it is null.
     */
    private BluetoothGatt mBluetoothGatt = null;
    /**
     * Connect timeout timer, cleared by cancelConnectTimer on each path that ends the connect or
     * auth flow.
     */
    private Timer connectTimer = null;
    private TimerTask connectTimerTask = null;

    private BluetoothGattService mBluetoothGattService = null;
    /**
     * Both characteristics are filled in onServicesDiscovered, and startSendData refuses to send
     * while writeCharacteristic is null, so sending needs a completed discovery.
     */
    private BluetoothGattCharacteristic writeCharacteristic = null;
    private BluetoothGattCharacteristic readCharacteristic = null;

    /**
     * Chunks still to be written. The list passed to sendData is stored as is and drained from the
     * front, so the caller's own list ends up empty.
     */
    private ArrayList<byte[]> needSendDatas = null;
    /**
     * Callback of the current send. It also receives reassembled frames through onUnpackFinish, so
     * a reply goes to whichever operation called sendData last.
     */
    private ArtcSendDataCallBack mSendDataCallBack = null;

    /**
     * Response timeout for the auth, SE and command requests; it is armed after the last chunk is
     * written and its task is cancelled when a reply arrives.
     */
    private Timer waitResponseTimer = null;
    private TimerTask waitResponseTimerTask = null;


    /**
     * The constructor is private, so OBUManager is the only way to get the shared instance.
     */
    private ArtcObuManager() {}

    /**
     * Holder idiom: the JVM builds the instance when this class is first loaded, on the first
     * OBUManager call, and class initialization makes that thread-safe.
     */
    private static class ArtcObuManagerHandler {
        public static ArtcObuManager obuManager = new ArtcObuManager();
    }

    public static ArtcObuManager OBUManager() {
        return ArtcObuManagerHandler.obuManager;
    }

    /**
     * Cancels the task and the timer thread, then nulls both, so a second call finds both null and
     * does nothing.
     */
    private void cancelConnectTimer() {
        if (connectTimerTask != null) {
            connectTimerTask.cancel();
            connectTimerTask = null;
        }
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

    //连接设备
    public ServiceStatus connectDevice(final Context context, final BluetoothDevice bluetoothDevice) {

        // These are reset before anything else because the GATT callbacks read them; stale values
        // from an earlier call would end this wait early or misreport a disconnect.
        canReturn = false;
        doDisconnectDevice = false;
        mServiceStatus = new ServiceStatus();

        // A null device returns -1 at once, without starting a timer or a connection.
        if (bluetoothDevice == null) {
            mServiceStatus.serviceCode = -1;
            mServiceStatus.serviceInfo = "传入设备为null";
            return mServiceStatus;
        }

        mBluetoothDevice = bluetoothDevice;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // connectGatt runs on the Activity's UI thread, so context must be an Activity or
                // the cast throws ClassCastException. With autoConnect false a direct connection
                // is requested, and all later events arrive in mBluetoothGattCallBack.
                mBluetoothGatt = bluetoothDevice.connectGatt(context, false, mBluetoothGattCallBack);
            }
        });

        //设置20s连接超时计时器
        connectTimer = new Timer();
        // If no result is set within 20000 ms, this task drops and closes the GATT link and
        // releases the wait with a timeout result. Auth success and the failure paths call
        // cancelConnectTimer so that it does not fire after them.
        connectTimerTask = new TimerTask() {
            @Override
            public void run() {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = "超时";
                canReturn = true;

                cancelConnectTimer();
            }
        };
        connectTimer.schedule(connectTimerTask, 20000);

        // Polls in 20 ms steps until a callback or timer sets canReturn. The 20 s connect timer
        // keeps running through the init and auth handshake until a result cancels it.
        while (!canReturn) {
            try {
                Thread.sleep(20);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // Returns the field, not the object created above: authDevice replaces mServiceStatus
        // during the handshake, so a successful connect hands back the auth result.
        return mServiceStatus;
    }

    /**
     * Single callback for every connection. It advances the connect sequence: connected, services
     * discovered, indications on, then the init and auth handshakes.
     */
    private BluetoothGattCallback mBluetoothGattCallBack = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            if (canLog) Log.i("connectionStateChange",  status + "--" + newState);

            //连接成功后开启服务搜索
            if (newState == BluetoothProfile.STATE_CONNECTED) {

                // Discovery is asynchronous. A false return means it could not start, so the link
                // is dropped and the connect wait ends with -1.
                if (!gatt.discoverServices()) {
                    gatt.disconnect();
                    cancelConnectTimer();
                    mServiceStatus.serviceCode = -1;
                    mServiceStatus.serviceInfo = "开启搜索设备服务失败";
                    canReturn = true;
                }
            }

            //断开后
            else if (newState == BluetoothProfile.STATE_DISCONNECTED){
                // Every disconnect clears the connected flag, stops the connect timer and closes
                // the handle. A result is written only for a requested disconnect or while an
                // operation is still waiting, so a drop after a result was set leaves that result
                // unchanged.
                isConnectDevice = false;
                cancelConnectTimer();
                if (doDisconnectDevice) {
                    mServiceStatus.serviceCode = 0;
                    mServiceStatus.serviceInfo = "断开设备连接成功";
                    canReturn = true;
                } else if (!canReturn) {
                    mServiceStatus.serviceCode = -1;
                    mServiceStatus.serviceInfo = "设备连接已断开";
                    canReturn = true;
                }

                gatt.close();
            }
        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            //搜索设备服务失败
            if (status != BluetoothGatt.GATT_SUCCESS) {
                // Each failure in discovery follows the same pattern: disconnect, stop the connect
                // timer, record -1 with a reason, release the waiter.
                gatt.disconnect();
                cancelConnectTimer();
                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = "搜索设备服务失败";
                canReturn = true;
                return;
            }

            //搜索设备服务成功
            if (canLog) Log.i("servicesDiscovered", "搜索到服务");
            // Looks up the fixed service, then its write (fec7) and read (fec8) characteristics;
            // any missing piece ends the connect with its own message.
            mBluetoothGattService = gatt.getService(UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb"));
            if (mBluetoothGattService == null) {
                gatt.disconnect();
                cancelConnectTimer();
                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = "目标服务不存在";
                canReturn = true;
                return;
            }

            writeCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb"));
            readCharacteristic = mBluetoothGattService.getCharacteristic(UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb"));

            if (writeCharacteristic == null || readCharacteristic == null) {
                gatt.disconnect();
                cancelConnectTimer();
                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = "目标特征不存在";
                canReturn = true;
                return;
            }

            try {
                // Writes the enable-indication value into the read characteristic's 2902
                // descriptor so the device pushes data. If the descriptor is absent, the null
                // dereference throws inside the try and is only printed.
                BluetoothGattDescriptor descriptor = readCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }catch (Exception exception) {
                exception.printStackTrace();
            }

            // Enables local delivery of value changes to onCharacteristicChanged; the handshake
            // then starts when the device sends its first frame.
            gatt.setCharacteristicNotification(readCharacteristic, true);
        }


        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            if (canLog) Log.i("characteristicWrite",  ArtcTools.bytesToHexString(characteristic.getValue()));
            // A failed write status goes to the current send callback and leaves the rest of the
            // queue unsent.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                if (mSendDataCallBack != null)
                    mSendDataCallBack.onError("Gatt写数据失败");
                return;
            }
            // Each successful write sends the next queued chunk, so a list goes out one write at a
            // time, in order.
            startSendData();

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            if (canLog) Log.i("characteristicChanged",  ArtcTools.bytesToHexString(characteristic.getValue()));

            // Each indication fragment goes to the ArtcUnpack instance, which calls back for an
            // init or auth request from the device, a finished frame, or an unpack error.
            ArtcUnpack.sharedUnpack().handleCharacteristicValue(characteristic.getValue(), new ArtcUnpack.ArtcUnpackCallBack() {
                @Override
                public void onInitRequest() {

                    //响应设备请求初始化
                    ArrayList<byte[]> needSendData = ArtcSendData.makeInitResponse();
                    // Answers the device's init request. After the last chunk is acknowledged, it
                    // waits 100 ms and starts authDevice, whose result completes connectDevice.
                    sendData(needSendData, new ArtcSendDataCallBack() {
                        @Override
                        public void onReceiveData(String response) {}

                        @Override
                        public void onError(String errMsg) {
                            mBluetoothGatt.disconnect();
                            cancelConnectTimer();
                            mServiceStatus.serviceCode = -1;
                            mServiceStatus.serviceInfo = "init握手数据发送失败:" + errMsg;
                            canReturn = true;
                        }

                        @Override
                        public void onFinishSend() {

                            //等待0.1s
                            try {
                                Thread.sleep(100);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            authDevice();
                        }
                    });
                }


                @Override
                public void onAuthRequest() {

                    //响应设备认证
                    ArtcSendDataCallBack sendDataCallBack = new ArtcSendDataCallBack() {
                        @Override
                        public void onFinishSend() {}

                        @Override
                        public void onReceiveData(String response) {}

                        @Override
                        public void onError(String errMsg) {
                            mBluetoothGatt.disconnect();
                            cancelConnectTimer();
                            mServiceStatus.serviceCode = -1;
                            mServiceStatus.serviceInfo = "auth握手数据发送失败:" + errMsg;
                            canReturn = true;
                        }
                    };

                    // The auth reply is sent with no finish action; only a write error ends the
                    // connect here.
                    ArrayList<byte[]> needSendData = ArtcSendData.makeAuthResponse();
                    sendData(needSendData, sendDataCallBack);
                }


                @Override
                public void onUnpackFinish(String response) {
                    // A complete frame goes to whichever send callback was set last, for example
                    // authDevice's or getDeviceSE's.
                    if (mSendDataCallBack != null)
                        mSendDataCallBack.onReceiveData(response);
                }


                @Override
                public void onError(String errMsg) {
                    // An unpack error fails the pending operation with the parser's message but
                    // leaves the link up.
                    cancelConnectTimer();
                    mServiceStatus.serviceCode = -1;
                    mServiceStatus.serviceInfo = errMsg;
                    canReturn = true;
                }
            });
        }
    };

    //需要发送的数据，以及读取数据返回的信息接口
    public interface ArtcSendDataCallBack {
        //发送完成
        void onFinishSend();
        //发送失败，失败原因
        void onError(String errMsg);
        //当包含返回数据的时候，将返回数据返回给调用者
        void onReceiveData(String response);
    }


    /**
     * Stores the chunk list and callback, replacing any send still in progress, and writes the
     * first chunk; later chunks follow from onCharacteristicWrite.
     */
    public void sendData(ArrayList<byte[]> datas,ArtcSendDataCallBack sendDataCallBack) {
        this.needSendDatas = datas;
        this.mSendDataCallBack = sendDataCallBack;
        startSendData();
    }


    /**
     * Writes the next chunk or, when none remain, reports onFinishSend. With three chunks, the
     * call from sendData and two write acknowledgements send chunks 1 to 3, and the third
     * acknowledgement finds the list empty and finishes.
     */
    private void startSendData() {
        if (mBluetoothGatt == null || writeCharacteristic == null) {
            mSendDataCallBack.onError("蓝牙连接不可用");
            return;
        }

        // An empty list finishes at once, inside the sendData call itself.
        if (needSendDatas.size() == 0) {

            if (mSendDataCallBack != null)
                mSendDataCallBack.onFinishSend();

            return;
        }
        // The chunk leaves the queue before it is written, so a failed write is not retried.
        byte[] needSendData = needSendDatas.get(0);
        needSendDatas.remove(0);

        if(!writeCharacteristic.setValue(needSendData)) {
            mSendDataCallBack.onError("往特征写数据失败");
            return;
        }

        // A false return means the write was not queued. On true, the next step comes from
        // onCharacteristicWrite.
        if(!mBluetoothGatt.writeCharacteristic(writeCharacteristic))
            mSendDataCallBack.onError("Gatt写数据失败");
    }


    //认证设备
    public void authDevice() {

        // Clears the flag again and starts a fresh result, so connectDevice's waiting loop now
        // waits on this exchange.
        canReturn = false;
        mServiceStatus = new ServiceStatus();

        ArtcSendDataCallBack sendDataCallBack = new ArtcSendDataCallBack() {
            @Override
            public void onFinishSend() {
                //开启10s等待计时器
                waitResponseTimer = new Timer();
                // Once the request is fully written, this task fails the exchange after 10000 ms
                // without a reply frame; onReceiveData cancels it.
                waitResponseTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        cancelConnectTimer();
                        mServiceStatus.serviceCode = -1;
                        mServiceStatus.serviceInfo = "初始化超时";
                        canReturn = true;
                    }
                };
                waitResponseTimer.schedule(waitResponseTimerTask, 10000);
            }

            @Override
            public void onReceiveData(String response) {

                waitResponseTimerTask.cancel();
                waitResponseTimer = null;
                waitResponseTimerTask = null;

                // Only a reply beginning with B200 counts as success. Anything else, null
                // included, fails the connect, and both branches stop the connect timer.
                if (response != null && response.startsWith("B200")) {
                    isConnectDevice = true;
                    cancelConnectTimer();
                    mServiceStatus.serviceCode = 0;
                    mServiceStatus.serviceInfo = "连接成功";
                    canReturn = true;
                } else {
                    cancelConnectTimer();
                    mServiceStatus.serviceCode = -1;
                    mServiceStatus.serviceInfo = "初始化设备失败";
                }
                canReturn = true;
            }


            @Override
            public void onError(String errMsg) {
                cancelConnectTimer();
                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = errMsg;
                canReturn = true;
            }
        };
        sendData(ArtcSendData.makeA2SendData(), sendDataCallBack);
    }


    //断开设备连接
    public ServiceStatus disconnectDevice() {
        // Marks the disconnect as requested before sending, so the disconnect callback reports
        // code 0; the request itself is the A5 frame built with C3.
        doDisconnectDevice = true;
        canReturn = false;
        mServiceStatus = new ServiceStatus();
        sendData(ArtcSendData.makeA5SendData("C3"), new ArtcSendDataCallBack() {
            @Override
            public void onFinishSend() {}

            @Override
            public void onReceiveData(String response) {}

            @Override
            public void onError(String errMsg) {

                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = errMsg;
                canReturn = true;
            }
        });

        // Returns only after the disconnect callback or a send error sets canReturn, because no
        // timer is armed here.
        while (!canReturn) {
            try {
                Thread.sleep(20);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return mServiceStatus;
    }


    //获取设备SE
    public ServiceStatus getDeviceSE() {
        canReturn = false;
        mServiceStatus = new ServiceStatus();

        // Requests the SE number with an A6 frame built with C4, then waits like the other
        // blocking calls.
        ArrayList<byte[]> needSendDatas = ArtcSendData.makeA6SendData("C4");
        sendData(needSendDatas, new ArtcSendDataCallBack() {
            @Override
            public void onFinishSend() {
                //开启10s等待计时器
                waitResponseTimer = new Timer();
                waitResponseTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mServiceStatus.serviceCode = -1;
                        mServiceStatus.serviceInfo = "超时";
                        canReturn = true;
                    }
                };
                waitResponseTimer.schedule(waitResponseTimerTask, 10000);
            }

            @Override
            public void onReceiveData(String response) {
                waitResponseTimerTask.cancel();
                waitResponseTimer = null;
                waitResponseTimerTask = null;

                // A valid reply starts with B600 and carries the SE number in hex characters 10 to
                // 25, sixteen characters in all. For example, a 30-character reply yields
                // characters 10 to 25 and drops the last four, while a 20-character reply fails.
                if (response != null && response.startsWith("B600")) {

                    if (response.length() < 26) {
                        mServiceStatus.serviceCode = -1;
                        mServiceStatus.serviceInfo = "返回SE编码长度不足";
                    } else {
                        mServiceStatus.serviceCode = 0;
                        mServiceStatus.serviceInfo = response.substring(10, 26);
                    }
                } else {
                    mServiceStatus.serviceCode = -1;
                    mServiceStatus.serviceInfo = "获取SE编号失败";
                }
                canReturn = true;
            }

            @Override
            public void onError(String errMsg) {

                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = errMsg;
                canReturn = true;
            }
        });

        while (!canReturn) {
            try {
                Thread.sleep(20);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return mServiceStatus;
    }


    //透传指令
    public ServiceStatus transCommand(String cmd, String hexValue) {

        canReturn = false;
        mServiceStatus = new ServiceStatus();

        int length = hexValue.length() / 2;   //数据字节数；包长度另加命令和长度各1个字节
        // Example: a hexValue of 10 hex characters gives length 5 and packageLen 7. An odd count
        // loses its last half byte, so 11 characters still give 5.
        int packageLen = 2 + length;
        // Prefixes the data with packageLen as 2 bytes, the fixed byte 01 and length as 1 byte,
        // all in hex, before it is wrapped in an A3 or A8 frame.
        String packetContent = ArtcTools.intToBigEndianHexString(packageLen, 2) + "01" + ArtcTools.intToBigEndianHexString(length, 1) + hexValue;

        ArrayList<byte[]> needSendDatas = null;
        // cmd 0 or 00 picks an A3 frame and 1 or 01 an A8 frame, ignoring case. Any other value
        // returns -1 at once without sending.
        if (cmd.equalsIgnoreCase("0") || cmd.equalsIgnoreCase("00")) {
            needSendDatas = ArtcSendData.makeA3SendData(0, packetContent);
        } else if (cmd.equalsIgnoreCase("1") || cmd.equalsIgnoreCase("01")) {
            needSendDatas = ArtcSendData.makeA8SendData(0, packetContent);
        } else {
            mServiceStatus.serviceCode = -1;
            mServiceStatus.serviceInfo = "cmd输入错误";
            canReturn = true;
            return mServiceStatus;
        }

        sendData(needSendDatas, new ArtcSendDataCallBack() {
            @Override
            public void onFinishSend() {
                //开启10s等待计时器
                waitResponseTimer = new Timer();
                waitResponseTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mServiceStatus.serviceCode = -1;
                        mServiceStatus.serviceInfo = "超时";
                        canReturn = true;
                    }
                };
                waitResponseTimer.schedule(waitResponseTimerTask, 10000);
            }

            @Override
            public void onReceiveData(String response) {
                waitResponseTimerTask.cancel();
                waitResponseTimer = null;
                waitResponseTimerTask = null;

                // Hex characters 0 to 9 of the reply are a 5-byte header and are dropped.
                // Characters 2 and 3 of the rest give a byte count, that many bytes follow as the
                // result, and anything after them is a trailer.
                if (response.length() < 10) {
                    mServiceStatus.serviceCode = -1;
                    mServiceStatus.serviceInfo = "返回数据长度不足:" + response;
                } else {
                    String bodyContent = response.substring(10);
                    if (bodyContent.length() < 4) {
                        mServiceStatus.serviceCode = -1;
                        mServiceStatus.serviceInfo = "返回数据长度不足4:" + bodyContent;
                    } else {
                        // Example: body 9005AABBCCDDEE1122 gives count 05, so length is 10
                        // characters, beParseValue is AABBCCDDEE and safeValue is 1122.
                        int length = Integer.parseInt(bodyContent.substring(2, 4), 16) * 2;
                        if (bodyContent.length() < (4 + length)) {
                            mServiceStatus.serviceCode = -1;
                            mServiceStatus.serviceInfo = "返回数据不足len+4:" + bodyContent;
                        } else {
                            String beParseValue = bodyContent.substring(4, (4 + length));
                            String safeValue = bodyContent.substring((4 + length));
                            mServiceStatus.serviceCode = 0;
                            // For B300 and B800 replies the trailer is appended after &, giving
                            // AABBCCDDEE&1122 in the example above; other replies return only the
                            // counted bytes.
                            if (response.startsWith("B300") || response.startsWith("B800")) {
                                mServiceStatus.serviceInfo = beParseValue + "&" + safeValue;
                            } else {
                                mServiceStatus.serviceInfo = beParseValue;
                            }
                        }
                    }
                }
                canReturn = true;
            }

            @Override
            public void onError(String errMsg) {

                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = errMsg;
                canReturn = true;
            }
        });

        // Waits until the reply, a send error or the 10 s response task sets canReturn.
        while (!canReturn) {
            try {
                Thread.sleep(20);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return mServiceStatus;
    }



    /**
     * Same flow and reply parsing as transCommand, but hexValue goes into the frame unchanged,
     * without the length header, and the frame builders get 1 where transCommand passes 0.
     */
    public ServiceStatus miwenCommand(String cmd, String hexValue) {
        canReturn = false;
        mServiceStatus = new ServiceStatus();

        ArrayList<byte[]> needSendDatas = null;
        if (cmd.equalsIgnoreCase("0") || cmd.equalsIgnoreCase("00")) {
            needSendDatas = ArtcSendData.makeA3SendData(1, hexValue);
        } else if (cmd.equalsIgnoreCase("1") || cmd.equalsIgnoreCase("01")) {
            needSendDatas = ArtcSendData.makeA8SendData(1, hexValue);
        } else {
            mServiceStatus.serviceCode = -1;
            mServiceStatus.serviceInfo = "cmd输入错误";
            canReturn = true;
            return mServiceStatus;
        }

        sendData(needSendDatas, new ArtcSendDataCallBack() {
            @Override
            public void onFinishSend() {
                //开启10s等待计时器
                waitResponseTimer = new Timer();
                waitResponseTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mServiceStatus.serviceCode = -1;
                        mServiceStatus.serviceInfo = "超时";
                        canReturn = true;
                    }
                };
                waitResponseTimer.schedule(waitResponseTimerTask, 10000);
            }

            @Override
            public void onReceiveData(String response) {

                waitResponseTimerTask.cancel();
                waitResponseTimer = null;
                waitResponseTimerTask = null;

                // Parsed the same way as in transCommand, so a change to the reply layout has to
                // be made in both places.
                if (response.length() < 10) {
                    mServiceStatus.serviceCode = -1;
                    mServiceStatus.serviceInfo = "返回数据长度不足：" + response;
                } else {
                    String bodyContent = response.substring(10);
                    if (bodyContent.length() < 4) {
                        mServiceStatus.serviceCode = -1;
                        mServiceStatus.serviceInfo = "返回数据长度不足4:" + bodyContent;
                    } else {
                        int length = Integer.parseInt(bodyContent.substring(2, 4), 16) * 2;
                        if (bodyContent.length() < (4 + length)) {
                            mServiceStatus.serviceCode = -1;
                            mServiceStatus.serviceInfo = "返回数据不足len+4:" + bodyContent;
                        } else {
                            String beParseValue = bodyContent.substring(4, (4 + length));
                            String safeValue = bodyContent.substring((4 + length));
                            mServiceStatus.serviceCode = 0;
                            if (response.startsWith("B300") || response.startsWith("B800")) {
                                mServiceStatus.serviceInfo = beParseValue + "&" + safeValue;
                            } else {
                                mServiceStatus.serviceInfo = beParseValue;
                            }
                        }
                    }
                }

                canReturn = true;
            }

            @Override
            public void onError(String errMsg) {

                mServiceStatus.serviceCode = -1;
                mServiceStatus.serviceInfo = errMsg;
                canReturn = true;
            }
        });

        while (!canReturn) {
            try {
                Thread.sleep(20);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return mServiceStatus;
    }
}
