/*
 * Drives an on-board unit over a BLE link: it connects and disconnects, runs a status query and an
 * information query, and relays plaintext and encrypted command sets on numbered channels. Every
 * request runs in the same order. getCheck() verifies the link and initRecPckBuf() resets the
 * receive buffers. Ble_Tx_Data() splits the frame into checksummed packets, and the caller
 * busy-waits on WJVariables.gBleRecFlag. Ble_Service_Rx_resData() then parses the reply into
 * WJVariables.gble_rec_valid_data, and a WJInit.save_prog_apdu_* call prepares it for formatting.
 * All link and buffer state lives in static fields of WJVariables and bleCommonVariable, so every
 * wjOBU instance shares one connection and one receive buffer. Results come back as a
 * ServiceStatus whose code is 0 on success or a method-specific error number.
 */
package aldaria.etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import aldaria.etc.obu.util.ActionUtils;

/**
 * OBU 接口：SE写数据、读数据、SN号获取、SOC状态查询
 */
public class wjOBU {

    /**
     * Milliseconds allowed for each connect attempt in connectDevice(). When this runs out before
     * the state reaches UART_PROFILE_CONNECTED, the method issues a reconnect, or fails with 10006
     * once connNum is used up.
     */
    private static long mBleTimeOut = 5000; //设备连接超时时间
    /**
     * Milliseconds each request waits for WJVariables.gBleRecFlag after its frame is sent.
     * searchBleStatus() uses a fixed 3000 ms per attempt instead, and disconnectDevice() a fixed
     * 2000 ms.
     */
    private static long mTimeOut = 4000; //设备发数据后超时时间
    /**
     * Remaining reconnect attempts for connectDevice(). It is reset to 2 at the start of every
     * call, decremented before each retry, and set to -1 on success. Being public and static, it
     * is shared by all instances.
     */
    public static int connNum = 2;

    /**
     * Stores the adapter in the shared bleCommonVariable.mBluetoothAdapter, so connectDevice()
     * skips its default-adapter lookup and enable step. The returned object holds no state of its
     * own; every instance works on the same static fields.
     */
    public static wjOBU getInstance(BluetoothAdapter mBluetoothAdapter) {
        ActionUtils.showlogD("此版本：V1.4，20181016001");

        bleCommonVariable.mBluetoothAdapter = mBluetoothAdapter;
        return new wjOBU();
    }

    /**
     * Leaves the shared adapter unchanged; if it is still null, connectDevice() later fetches the
     * default adapter.
     */
    public static wjOBU getInstance() {
        ActionUtils.showlogD("此版本：V1.4，20181016001");
        return new wjOBU();
    }

    /**
     * 蓝牙连接
     *
     * @param mDevice
     * @param context
     * @return 返回示例：
     * 1）RET = ServiceStatus();
     * 2）RET.ServiceCode = 0；//正常，其他为错误码
     * 3）RET.ServiceInfo = "connectDevice sucess" 或错误信息;
     */
    public ServiceStatus connectDevice(BluetoothDevice mDevice, Context context) {
        // Blocks the calling thread until the shared state reports UART_PROFILE_CONNECTED or the
        // retries run out. With the defaults, the first timeout comes at about 5 s. Each timeout
        // restarts the timer and then pauses 1 s, so the next two timeouts fall near 10 s and 15
        // s. The call returns 10006 after the third pause, about 16 s in all.
        ActionUtils.showlogD("/********************Runing :: Do connectDevice() Start!********************/");

        // The shared state is forced to 21, the value getCheck() rejects. A value left over from
        // an earlier session is therefore overwritten before the loop waits for
        // UART_PROFILE_CONNECTED.
        bleCommonVariable.mState = 21;
        connNum = 2;

        ServiceStatus RET = new ServiceStatus();

        // A null device fails at once with 10001; only mState and connNum have been changed by
        // then.
        if (mDevice == null) {
            RET.ServiceCode = 10001;
            RET.ServiceInfo = " bluetoothDevice == null";
            ActionUtils.showlogW("Error:: Do bluetoothDevice == null ");

            return RET;
        } else {
            bleCommonVariable.mDevice = mDevice;
        }

        // The default adapter is looked up only when none was supplied through
        // getInstance(BluetoothAdapter). The enable attempt also runs only in that case, and its
        // result is just logged, so a disabled adapter does not stop the connect from proceeding.
        if ((bleCommonVariable.mBluetoothAdapter == null)) {
            bleCommonVariable.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bleCommonVariable.mBluetoothAdapter == null) {                //no Bluetooth adapter
                RET.ServiceCode = 10002;
                RET.ServiceInfo = "fail";
                ActionUtils.showlogW("Error:: Do mBluetoothAdapter == null");

                return RET;
            }
            if (!bleCommonVariable.mBluetoothAdapter.isEnabled()) {
                if (bleCommonVariable.mBluetoothAdapter.enable()) {
                    ActionUtils.showlogD("Runing:: Do mBluetoothAdapter.enable() success");
                } else {
                    ActionUtils.showlogD("Runing:: Do mBluetoothAdapter.enable() fail");
                }
            }
        }

        // The service object is created lazily and kept in WJVariables.mService, where every
        // request method, Ble_Service_Tx_reqData() and disconnectDevice() pick it up.
        if (WJVariables.mService == null) {
            WJVariables.mService = new bleService();
        }

        Long TimeOut;

        // The result of this first connect() is not checked; success is judged only by mState
        // changing in the loop below.
        WJVariables.mService.connect(context);

        TimeOut = System.currentTimeMillis();

        // Polls mState continuously without sleeping; only the timeout branch pauses, for one
        // second.
        while (true) {

            // The timer is restarted before the one-second pause, so the next 5000 ms window is
            // measured from here and includes that pause.
            if ((System.currentTimeMillis() - TimeOut) >= mBleTimeOut) {
                TimeOut = System.currentTimeMillis();
                // mState is set back to 21 before reconnecting, so only a new change of state can
                // end the wait below.
                bleCommonVariable.mState = 21;

                if (WJVariables.mService == null) {
                    WJVariables.mService = new bleService();
                }
                if (mDevice == null) {
                    RET.ServiceCode = 10001;
                    RET.ServiceInfo = "fail";
                    ActionUtils.showlogW("Error:: Do bluetoothDevice == null ");

                    return RET;
                } else {
                    bleCommonVariable.mDevice = mDevice;
                }

                // The adapter is shared static state, so it is re-checked and re-fetched on every
                // retry the same way as at entry.
                if ((bleCommonVariable.mBluetoothAdapter == null)) {
                    bleCommonVariable.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bleCommonVariable.mBluetoothAdapter == null) {                //no Bluetooth adapter
                        RET.ServiceCode = 10002;
                        RET.ServiceInfo = "fail";
                        ActionUtils.showlogW("Error:: Do mBluetoothAdapter == null");

                        return RET;
                    }
                    if (!bleCommonVariable.mBluetoothAdapter.isEnabled()) {
                        if (bleCommonVariable.mBluetoothAdapter.enable()) {
                            ActionUtils.showlogD("Runing:: Do mBluetoothAdapter.enable() success");
                        } else {
                            ActionUtils.showlogD("Runing:: Do mBluetoothAdapter.enable() fail");
                        }
                    }
                }

                try {
                    Thread.sleep(1000);  //等待重连接完成
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // connNum starts at 2, so the first two timeouts each consume one retry. The third
                // timeout arrives here with 0 and ends the call with 10006.
                if (connNum <= 0) {
                    RET.ServiceCode = 10006;
                    RET.ServiceInfo = "Error::设备连接超时";
                    ActionUtils.showlogW("Error::设备连接超时");
                    return RET;
                } else {
                    connNum--;
                    // (2 - connNum) is the retry number: 1 after the first decrement, 2 after the
                    // second.
                    ActionUtils.showlogW("第   " + (2 - connNum) + "重连准备");
                    //重连
                    if (WJVariables.mService.connect(context) != 0) {

                        // A failed connect() still uses up its retry and skips the state check.
                        // The loop then waits out another full mBleTimeOut before the next
                        // attempt.
                        ActionUtils.showlogW("第   " + (2 - connNum) + "重连准备失败");
                        continue;
                    } else {
                        ActionUtils.showlogW("第   " + (2 - connNum) + "重连准备成功");
                    }

                }

            }

            // This is the only success exit; it can also be taken in the same pass as a reconnect.
            if (bleCommonVariable.mState == bleCommonVariable.UART_PROFILE_CONNECTED) {
                ActionUtils.showlogD("Run :: Do connect() bleCommonVariable.mState == bleCommonVariable.UART_PROFILE_CONNECTED");

                // On success connNum becomes -1, which is distinct from the 0 left after the
                // retries are exhausted.
                connNum = -1;

                try {
                    // A fixed one-second pause follows after the connected state is seen and
                    // before success is reported.
                    Thread.sleep(1000);
                    ActionUtils.showlogD("等待使能完成，返回上层结果");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                RET.ServiceCode = 0;
                RET.ServiceInfo = "connectDevice sucess";
                ActionUtils.showlogD("/*******************Runing :: Do connectDevice() end !!*******************/");
                return RET;
            }
        }
    }

    /**
     * 蓝牙断开
     */
    public ServiceStatus disconnectDevice() {
        // Waits at most 2000 ms for the shared mState to return to 21, polling without a pause.
        // close() is called only on the timeout path. After a normal disconnect the service object
        // stays in WJVariables.mService, and the next connectDevice() reuses it.
        ActionUtils.showlogD("/********************Runing :: Do disconnectDevice() start!********************/ ");

        ServiceStatus RET = new ServiceStatus();
        // Creating a service here avoids a null reference when disconnectDevice() runs before any
        // connectDevice().
        if (WJVariables.mService == null) {
            WJVariables.mService = new bleService();
        }
        WJVariables.mService.disconnect();
        Long TickCur = System.currentTimeMillis();
        while (true) {
            if ((System.currentTimeMillis() - TickCur) >= 2000) {
                RET.ServiceCode = 20001;
                RET.ServiceInfo = "disconnectDevice() timeout";
                ActionUtils.showlogW("Error:: Do disconnectDevice() timeout");
                WJVariables.mService.close();
                return RET;
            }
            // 21 is also the value connectDevice() writes before connecting and the one getCheck()
            // rejects; reaching it ends the wait with success.
            if (bleCommonVariable.mState == 21) {
                RET.ServiceCode = 0;
                RET.ServiceInfo = "disconnectDevice() ok";
                ActionUtils.showlogD("/********************Runing :: Do disconnectDevice() end********************/");
                return RET;
            }
        }
    }

    /**
     * 查询是否有可靠地电量供写卡
     *
     * @return 返回示例：
     * 1)RET = ServiceStatus();
     * 2)RET.ServiceCode = 0;
     * 3)RET.ServiceInfo = "true or  low  or false";
     */
    public ServiceStatus searchBleStatus() {
        // Queries one status byte with up to three attempts of 3000 ms each. A failed send, a
        // timeout, an unexpected frame or malformed content each moves on to the next attempt.
        // Only after the third failure does the method give up with 30002. On success ServiceCode
        // is 0 and ServiceInfo is "true" or "low".
        ActionUtils.showlogD("/********************Runing :: Do searchBleStatus() start!********************/");

        // Clearing the flag before sending means only a reply arriving after this point can end
        // the wait.
        WJVariables.gBleRecFlag = false;
        ServiceStatus RET = new ServiceStatus();

        // getCheck() rejects a disconnected or uninitialised link before any frame is built.
        if (!getCheck()) {
            RET.ServiceCode = 30001;
            RET.ServiceInfo = "false";
            ActionUtils.showlogW("Runing::Do getCheck() return false");
            return RET;
        }
        byte[] Buffer = new byte[1024];
        // The request frame is type 0x81, then a little-endian length of 1 in the next two bytes,
        // then the single query byte 0xC2: four bytes in all.
        Buffer[0] = (byte) 0x81;
        Buffer[1] = (byte) 0x01;
        Buffer[2] = (byte) 0x00;
        Buffer[3] = (byte) 0xC2;

        long TickCur;
        // The label lets the timeout check inside the do-while start the next attempt directly. A
        // plain continue there would only re-evaluate the do-while condition and keep waiting.
        retry:
        for (int cnt = 0; cnt < 3; cnt++) {
            // Receive buffers are reset before every attempt, so leftovers from the previous try
            // are not read as this reply.
            initRecPckBuf();
            // The 3000 ms window starts before the send, so the packet pacing inside Ble_Tx_Data()
            // counts against it.
            TickCur = System.currentTimeMillis();
            // ServiceCode briefly holds Ble_Tx_Data()'s 0 or -1; every return path overwrites it
            // first.
            RET.ServiceCode = Ble_Tx_Data(Buffer, 4);
            if (RET.ServiceCode == 0) {
                do {
                    if (System.currentTimeMillis() - TickCur >= 3000) {

                        ActionUtils.showlogW("Runing:@运行正常<第 " + (cnt + 1) + " 次查询上行帧接收超时 & 3秒 & searchBleStatus()>");
                        continue retry;
                    }
                } while (!WJVariables.gBleRecFlag);
                // The flag is cleared before parsing, so the next wait in any method starts from
                // false.
                WJVariables.gBleRecFlag = false;
                RET.ServiceCode = Ble_Service_Rx_resData();
                if (RET.ServiceCode == 0) {
                    // Status replies must be frame type 0x91 with error byte 0; anything else is
                    // retried rather than reported.
                    if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x91) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
                        ActionUtils.showlogW("Runing:@运行正常<第 " + (cnt + 1) + " 次查询上行帧状态码异常 & searchBleStatus()>");
                        continue;
                    }
                    // Content must echo the query byte 0xC2 and carry at least one byte after it.
                    // For example, content C2 01 gives "true" and C2 00 gives "low".
                    if ((WJVariables.gble_rec_valid_data.Length < 2) || (WJVariables.gble_rec_valid_data.Content[0] != (byte) 0xc2)) {
                        ActionUtils.showlogW("Runing:@运行正常<第 " + (cnt + 1) + " 次查询上行帧内容异常 & searchBleStatus()>");
                        continue;
                    }
                    // Any non-zero status byte counts as "true"; only 0x00 maps to "low", and both
                    // are reported with ServiceCode 0.
                    if (WJVariables.gble_rec_valid_data.Content[1] != (byte) 0x00) {
                        RET.ServiceCode = 0;
                        RET.ServiceInfo = "true";
                        ActionUtils.showlogD("Runing:@执行成功<第 " + (cnt + 1) + " 次查询返回电量正常 & searchBleStatus()>");
                        ActionUtils.showlogD("/********************.* == searchBleStatus()结束  == *.********************/");
                    } else {
                        RET.ServiceCode = 0;
                        RET.ServiceInfo = "low";
                        ActionUtils.showlogD("Runing:@执行成功<第 " + (cnt + 1) + " 次查询返回设备低电 & searchBleStatus()>");
                        ActionUtils.showlogD("/********************Runing :: Do  searchBleStatus() end********************/");
                    }
                    return RET;
                } else {
                    ActionUtils.showlogW("Runing:@运行正常<第 " + (cnt + 1) + " 次查询上行帧格式错误 & searchBleStatus()>");
                    continue;
                }
            } else {
                ActionUtils.showlogW("Error:@运行正常<第 " + (cnt + 1) + " 次查询下行帧发送失败 & searchBleStatus()>");
                continue;
            }
        }
        // Reached only after three failed attempts; the individual cause of each failure is logged
        // but not returned.
        RET.ServiceCode = 30002;
        RET.ServiceInfo = "false";
        ActionUtils.showlogD("/********************Runing :: Do  searchBleStatus() end********************/");
        return RET;
    }

    /**
     * 写数据至卡
     *
     * @param cmd    指令类型 "0" 或 "1"
     * @param dataIn
     * @return 返回示例：
     * 1)RET = ServiceStatus();
     * 2)RET.ServiceCode = 0;
     * 3)RET.ServiceInfo = "指令响应数据&签名数据或者错误信息";
     */

    public ServiceStatus TransCommand(String cmd, String dataIn) {
        // Sends one plaintext command set on channel 0x10 (cmd "0") or 0x20 (cmd "1"). On success
        // ServiceInfo is built from WJVariables.g_prog_apdu_b10: the response count, then each
        // response's length followed by its data, all rendered by CommonFunct.byte_to_hexstring.
        // Then comes "&", followed by the 64-byte signature when b_singedflag is set. The "&" is
        // appended even when no signature follows it.
        ActionUtils.showlogD("/********************Runing :: Do TransCommand() start!********************/");
        WJVariables.gBleRecFlag = false;
        ServiceStatus RET = new ServiceStatus();

        if (!getCheck()) {
            RET.ServiceCode = 40001;
            RET.ServiceInfo = "getCheck() return false";
            ActionUtils.showlogW("Error :: Do getCheck() return false");
            return RET;
        }

        byte[] Buffer = new byte[1024];
        Buffer[0] = (byte) 0x82;
        // cmd is validated before any data is parsed or sent, so an unknown value leaves the link
        // untouched.
        if ("0".equals(cmd)) {
            Buffer[1] = (byte) 0x10;
        } else if ("1".equals(cmd)) {
            Buffer[1] = (byte) 0x20;
        } else {
            RET.ServiceCode = 40002;
            RET.ServiceInfo = "fail";
            ActionUtils.showlogW("Parameter :: Do cmd type error");
            return RET;
        }
        // MyParse.Parse turns dataIn into the raw payload. At most 1020 bytes fit after the 4-byte
        // header in the 1024-byte Buffer; a longer payload makes the arraycopy below throw.
        byte[] Temp = MyParse.Parse(dataIn);

        int DataLen = 0;
        DataLen = Temp.length;

        // The frame length is little-endian in bytes 2 and 3. For a 300-byte payload, byte 2 is
        // 0x2C and byte 3 is 0x01.
        Buffer[2] = (byte) DataLen;
        Buffer[3] = (byte) (DataLen >> 8);//长度低字节在前

        System.arraycopy(Temp, 0, Buffer, 4, DataLen);

        initRecPckBuf();
        // The mTimeOut window starts before the send, so the 50 ms pause Ble_Tx_Data() takes
        // before each packet is part of it.
        Long TickByBle = System.currentTimeMillis();
        int ret = Ble_Tx_Data(Buffer, 4 + DataLen);
        if (ret != 0) {
            RET.ServiceCode = 40003;
            RET.ServiceInfo = "send data fail";
            ActionUtils.showlogW("Error :: Do send data fail : " + ret);
            return RET;
        }
        // Busy-waits without sleeping, so the calling thread stays occupied for up to mTimeOut.
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 40004;
                RET.ServiceInfo = "send data response timeout fail";
                ActionUtils.showlogW("Error :: Do send data response timeout fail");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        // A non-zero result is one of Ble_Service_Rx_resData()'s negative frame-format codes. It
        // is logged, but the caller only sees 40005.
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 40005;
            RET.ServiceInfo = "init analysis data fail";
            ActionUtils.showlogW("Error :: Do init analysis data fail : " + ret);
            return RET;
        }
        // Command-set replies are frame type 0x92, and the error byte must be 0.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 40006;
            RET.ServiceInfo = "analysis data fail";
            ActionUtils.showlogW("Error :: Do analysis data fail");
            return RET;
        }

        // A non-zero result from WJInit.save_prog_apdu_b10() fails the call with 40007. Otherwise
        // the fields read below come from WJVariables.g_prog_apdu_b10.
        ret = WJInit.save_prog_apdu_b10();
        if (ret != 0) {
            RET.ServiceCode = 40007;
            RET.ServiceInfo = "TransCommand() fail";
            ActionUtils.showlogW("Error :: Do TransCommand() fail : " + ret);
            return RET;
        }

        RET.ServiceInfo = "";
        RET.ServiceInfo = CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b10.b_apdulist);
        // Each response contributes its rendered length followed by exactly b_apdulen[i] data
        // bytes, so response boundaries can be recovered from the string.
        for (int i = 0; i < WJVariables.g_prog_apdu_b10.b_apdulist; i++) {
            RET.ServiceInfo = RET.ServiceInfo + CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b10.b_apdulen[i]);
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b10.b_apdudata[i], WJVariables.g_prog_apdu_b10.b_apdulen[i], 0, WJVariables.g_prog_apdu_b10.b_apdulen[i], ""));
        }
        RET.ServiceInfo += "&";
        // The signature is a fixed 64 bytes taken from b_singed.
        if (WJVariables.g_prog_apdu_b10.b_singedflag) {
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b10.b_singed, 64, 0, 64, ""));
        }

        RET.ServiceCode = 0;
        ActionUtils.showlogD("/********************Runing :: Do TransMingwenCommand() end.********************/");
        return RET;
    }

    /**
     * 密文写卡接口
     *
     * @param cmd    指令类型 "0" 或 "1"
     * @param dataIn
     */
    public ServiceStatus MiwenCommand(String cmd, String dataIn) {

        // Runs two exchanges in a fixed order. First a 0x84 frame carries the data and signature
        // fields and must be answered with type 0x94. Then a 0x82 frame on channel 0x11 (cmd "0")
        // or 0x21 (cmd "1") carries the first field; it must be answered with 0x92 and is decoded
        // through WJInit.save_prog_apdu_b11(). The output layout matches TransCommand(), except
        // that "&" appears only together with the signature.
        ActionUtils.showlogD("/********************Runing :: Do TransMiwenCommand() start!********************/");
        byte[] Buffer = new byte[1024];
        // Each field buffer holds 512 bytes, more than the 255 that a one-byte length can
        // describe.
        byte[] buffRand = new byte[512];
        byte[] buffRandDate = new byte[512];
        byte[] buffRandSign = new byte[512];
        int Index = 0;
        int RandLen = 0;
        int RandDataLen = 0;
        int RandSignLen = 0;
        WJVariables.gBleRecFlag = false;
        ServiceStatus RET = new ServiceStatus();

        if (!getCheck()) {
            RET.ServiceCode = 50001;
            RET.ServiceInfo = "getCheck() return false";
            ActionUtils.showlogW("Error :: Do getCheck() return false");
            return RET;
        }

        // dataIn holds three fields, each a one-byte length followed by that many bytes. In order
        // they are the field sent on the channel, then the data field, then the signature field.
        // Lengths are read unsigned here, 0 to 255. For bytes 02 AA BB 01 CC 00 the fields are AA
        // BB, CC and empty.
        byte[] Temp = MyParse.Parse(dataIn);
        RandLen = Temp[Index] & 0xff;
        System.arraycopy(Temp, Index + 1, buffRand, 0, RandLen);
        // Index skips the length byte and the field itself; in the example it moves from 0 to 3.
        Index += RandLen + 1;
        RandDataLen = Temp[Index] & 0xff;
        System.arraycopy(Temp, Index + 1, buffRandDate, 0, RandDataLen);
        // Index now points at the signature length byte; in the example 3 + 1 + 1 gives 5.
        Index += RandDataLen + 1;
        RandSignLen = Temp[Index] & 0xff;
        System.arraycopy(Temp, Index + 1, buffRandSign, 0, RandSignLen);

        Buffer[0] = (byte) 0x84;
        // The length counts the 0xC6 byte as well as the data and the signature. In the example 1
        // + 0 + 1 = 2, giving the frame 84 02 00 C6 CC.
        Buffer[1] = (byte) (RandDataLen + RandSignLen + 1);
        Buffer[2] = (byte) ((RandDataLen + RandSignLen + 1) >> 8);
        Buffer[3] = (byte) 0xC6;
        System.arraycopy(buffRandDate, 0, Buffer, 4, RandDataLen);
        // Data starts after the 4-byte header and the signature follows directly after it; Index
        // ends as the total frame length.
        Index = RandDataLen + 4;
        System.arraycopy(buffRandSign, 0, Buffer, Index, RandSignLen);
        Index += RandSignLen;

        initRecPckBuf();
        Long TickByBle = System.currentTimeMillis();
        int ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 50002;
            RET.ServiceInfo = "send data fail";
            ActionUtils.showlogW("Error :: Do send data fail : " + ret);
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 50003;
                RET.ServiceInfo = "send data reponse timeout fail";
                ActionUtils.showlogW("Error :: Do send data reponse timeout fail");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 50004;
            RET.ServiceInfo = "init analysis data fail";
            ActionUtils.showlogW("Error :: Do init analysis data fail : " + ret);
            return RET;
        }
        // The 0x84 frame must be answered with type 0x94, error 0, before the second frame is
        // built.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x94) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 50005;
            RET.ServiceInfo = "analysis data fail";
            ActionUtils.showlogW("Error :: Do analysis data fail");
            return RET;

        }

        // cmd is checked only at this point, after the first exchange has already completed.
        WJVariables.gBleRecFlag = false;
        Buffer[0] = (byte) 0x82;
        if ("0".equals(cmd)) {
            Buffer[1] = (byte) 0x11;
        } else if ("1".equals(cmd)) {
            Buffer[1] = (byte) 0x21;
        } else {
            RET.ServiceCode = 50006;
            RET.ServiceInfo = "fail";
            ActionUtils.showlogW("Parameter :: Do cmd type error");
            return RET;
        }


        // The second frame carries the first field; in the example it is 82 11 02 00 AA BB for cmd
        // "0".
        Buffer[2] = (byte) RandLen;
        Buffer[3] = (byte) (RandLen >> 8);//长度低字节在前
        System.arraycopy(buffRand, 0, Buffer, 4, RandLen);
        Index = RandLen + 4;
        initRecPckBuf();
        TickByBle = System.currentTimeMillis();
        ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 50007;
            RET.ServiceInfo = "send data fail";
            ActionUtils.showlogW("Error :: Do send data fail : " + ret);
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 50008;
                RET.ServiceInfo = "send data reponse timeout fail";
                ActionUtils.showlogW("Error :: Do send data reponse timeout fail");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 50009;
            RET.ServiceInfo = "init analysis data fail";
            ActionUtils.showlogW("Error :: Do init analysis data fail : " + ret);
            return RET;
        }
        // The channel reply must be type 0x92 with error 0 before save_prog_apdu_b11() runs.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 50010;
            RET.ServiceInfo = "analysis data fail";
            ActionUtils.showlogW("Error :: Do analysis data fail");
            return RET;
        }

        ret = WJInit.save_prog_apdu_b11();
        if (ret != 0) {
            RET.ServiceCode = 50011;
            RET.ServiceInfo = "MiwenCommand() fail";
            ActionUtils.showlogW("Error :: Do MiwenCommand() fail : " + ret);
            return RET;
        }

        RET.ServiceInfo = "";
        // Same count-length-data layout as TransCommand(), but read from
        // WJVariables.g_prog_apdu_b11.
        RET.ServiceInfo = CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_apdulist);
        for (int i = 0; i < WJVariables.g_prog_apdu_b11.b_apdulist; i++) {
            RET.ServiceInfo = RET.ServiceInfo + CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_apdulen[i]);
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_apdudata[i], WJVariables.g_prog_apdu_b11.b_apdulen[i], 0, WJVariables.g_prog_apdu_b11.b_apdulen[i], ""));
        }
        // "&" and the 64-byte signature from g_prog_apdu_b11.b_singed are appended together under
        // the flag tested here; without the flag no separator is added.
        if (WJVariables.g_prog_apdu_b10.b_singedflag) {
            RET.ServiceInfo += "&";
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_singed, 64, 0, 64, ""));
        }

        RET.ServiceCode = 0;
        ActionUtils.showlogD("/*******************Runing :: Do  TransMiwenCommand() end!!********************/");
        return RET;
    }

    /**
     * 通用命令传输接口
     *
     * @param keyNum 通道类型（0x10 或 0x20）
     * @param cmd    指令数据
     * @param dataIn 指令数据长度
     */
    public ServiceStatus TransMingwenCommand(String keyNum, String cmd, int dataIn) {
        // Sends one plaintext command on the channel named by keyNum. It returns only the
        // concatenated response data, without the count and length prefixes TransCommand() uses,
        // then "&" and the signature when b_singedflag is set. ServiceCode is not assigned on
        // success, so it keeps the value ServiceStatus gives it on construction.
        ActionUtils.showlogD("/********************Runing ::Do  TransMingwenCommand() start!*.********************/");
        WJVariables.gBleRecFlag = false;
        ServiceStatus RET = new ServiceStatus();

        if (!getCheck()) {
            RET.ServiceCode = 60001;
            RET.ServiceInfo = "getCheck() return false";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() getCheck() return false");
            return RET;
        }

        // keyNum must parse to exactly one byte, and that byte must be 0x10 or 0x20.
        byte[] Temp = MyParse.Parse(keyNum);

        if (Temp.length != 1) {
            RET.ServiceCode = 60002;
            RET.ServiceInfo = " parameter len error ";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() parameter len error");
            return RET;

        }
        byte[] Buffer = new byte[1024];
        Buffer[0] = (byte) 0x82;
        if ((Temp[0] == (byte) 0x10) || (Temp[0] == (byte) 0x20)) {
            Buffer[1] = Temp[0];
        } else {
            RET.ServiceCode = 60003;
            RET.ServiceInfo = "parameter type error";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() parameter type error");
            return RET;
        }

        Temp = MyParse.Parse(cmd);
        int Index = 0;
        int RandDataLen = Temp.length;
        // dataIn is a declared length that must equal the parsed command length; commands longer
        // than 127 bytes are rejected.
        if ((RandDataLen != dataIn) || (dataIn > 127)) {
            RET.ServiceCode = 60004;
            RET.ServiceInfo = "parameter len error";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() parameter len error");
            return RET;
        }

        // Frame layout: 82, channel, little-endian length, control byte 0x01, command length,
        // command. The length counts the control and command-length bytes. A 5-byte command gives
        // 82 10 07 00 01 05 followed by the command, 11 bytes sent.
        Buffer[2] = (byte) (RandDataLen + 2);    //长度
        Buffer[3] = (byte) ((RandDataLen + 2) >> 8);
        Buffer[4] = 0x01;                // 控制字节
        Buffer[5] = (byte) (RandDataLen);    // 指令长度
        System.arraycopy(Temp, 0, Buffer, 6, RandDataLen);
        Index = RandDataLen + 6;
        initRecPckBuf();
        Long TickByBle = System.currentTimeMillis();
        int ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 60005;
            RET.ServiceInfo = "send data fail";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() send data fail");
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 60006;
                RET.ServiceInfo = "response timeout fail";
                ActionUtils.showlogW("Error::Do  TransMingwenCommand() response timeout fail");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 60007;
            RET.ServiceInfo = "init analysis fail";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() init analysis fail : " + ret);
            return RET;
        }
        // Only a 0x92 reply with error byte 0 goes on to decoding.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 60008;
            RET.ServiceInfo = "response code error";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() response code error");
            return RET;

        }

        ret = WJInit.save_prog_apdu_b10();
        if (ret != 0) {
            RET.ServiceCode = 60009;
            RET.ServiceInfo = "TransMingwenCommand() fail ";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() fail : " + ret);
            return RET;
        }

        RET.ServiceInfo = "";
        // Only data bytes are concatenated here, so response boundaries cannot be recovered from
        // this string.
        for (int i = 0; i < WJVariables.g_prog_apdu_b10.b_apdulist; i++) {
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b10.b_apdudata[i], WJVariables.g_prog_apdu_b10.b_apdulen[i], 0, WJVariables.g_prog_apdu_b10.b_apdulen[i], ""));
        }

        RET.ServiceInfo += "&";
        if (WJVariables.g_prog_apdu_b10.b_singedflag) {
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b10.b_singed, 64, 0, 64, ""));
        }

        ActionUtils.showlogD("/********************Runing ::Do  TransMingwenCommand() end！********************/");

        return RET;
    }

    /**
     * 密文传输接口
     *
     * @param dataLen
     * @param cmd
     */
    public ServiceStatus TransMiwenCommand(int dataLen, String cmd) {
        // Follows the same two-exchange order as MiwenCommand(), with three differences. The
        // second frame always goes on channel 0x11, and the parsed input length must equal
        // dataLen. The output also drops the count and length prefixes, as in
        // TransMingwenCommand(). ServiceCode stays as constructed on success.
        ActionUtils.showlogD("/********************Runing :: Do TransMiwenCommand() start  !*.********************/");

        byte[] Buffer = new byte[1024];
        byte[] buffRand = new byte[512];
        byte[] buffRandDate = new byte[512];
        byte[] buffRandSign = new byte[512];
        byte[] Temp;
        int Index = 0;
        int RandLen = 0;
        int RandDataLen = 0;
        int RandSignLen = 0;
        WJVariables.gBleRecFlag = false;
        ServiceStatus RET = new ServiceStatus();
        if (!getCheck()) {
            RET.ServiceCode = 70001;
            RET.ServiceInfo = "getCheck() return false";
            ActionUtils.showlogW("Error::Do TransMiwenCommand() getCheck() return false");
            return RET;
        }

        Temp = MyParse.Parse(cmd);
        RandDataLen = Temp.length;
        // RandDataLen first holds the whole parsed length for this check and is reused below for
        // the data field.
        if (RandDataLen != dataLen) {
            RET.ServiceCode = 70002;
            RET.ServiceInfo = "parmater len error";
            ActionUtils.showlogW("Error::Do TransMiwenCommand() parmater len error ");
            return RET;
        }

        // Lengths are taken as signed bytes here, without & 0xff. A length byte of 0x80 or more
        // becomes negative and makes arraycopy throw, so each field must be shorter than 128
        // bytes.
        RandLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRand, 0, RandLen);
        Index += RandLen + 1;
        RandDataLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRandDate, 0, RandDataLen);
        Index += RandDataLen + 1;
        RandSignLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRandSign, 0, RandSignLen);

        Buffer[0] = (byte) 0x84;
        Buffer[1] = (byte) (RandDataLen + RandSignLen + 1);
        Buffer[2] = (byte) ((RandDataLen + RandSignLen + 1) >> 8);
        Buffer[3] = (byte) 0xC6;
        System.arraycopy(buffRandDate, 0, Buffer, 4, RandDataLen);
        Index = RandDataLen + 4;
        System.arraycopy(buffRandSign, 0, Buffer, Index, RandSignLen);
        Index += RandSignLen;

        initRecPckBuf();
        Long TickByBle = System.currentTimeMillis();
        int ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 70003;
            RET.ServiceInfo = "send cipherkey fail!";
            ActionUtils.showlogW("Error:::Do TransMiwenCommand() send cipherkey fail!");
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 70004;
                RET.ServiceInfo = "response timeout";
                ActionUtils.showlogW("Error:::Do TransMiwenCommand() response timeout!");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        if (Ble_Service_Rx_resData() != 0) {
            RET.ServiceCode = 70005;
            RET.ServiceInfo = "initanalysis fail";
            ActionUtils.showlogW("Error:::Do TransMiwenCommand() initanalysis fail!");
            return RET;
        }
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x94) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 70006;
            RET.ServiceInfo = "response code error";
            ActionUtils.showlogW("Error:::Do TransMiwenCommand() response code error");
            return RET;
        }


        ActionUtils.showlogD("send ciphertext start!");
        Buffer[0] = (byte) 0x82;
        // The channel is fixed at 0x11 here; TransESAMMiwenCommand() sends the same frame on 0x21.
        Buffer[1] = (byte) 0x11;
        Buffer[2] = (byte) RandLen;
        Buffer[3] = (byte) (RandLen >> 8);//长度低字节在前
        System.arraycopy(buffRand, 0, Buffer, 4, RandLen);
        Index = RandLen + 4;
        initRecPckBuf();
        TickByBle = System.currentTimeMillis();
        // Clearing the flag right before the send means a flag set earlier, such as one from a
        // late reply to the first frame, is ignored.
        WJVariables.gBleRecFlag = false;
        ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 70008;
            RET.ServiceInfo = " send data fail!";
            ActionUtils.showlogW("Error::Do TransMiwenCommand() send data fail : " + ret);
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {

                RET.ServiceCode = 70009;
                RET.ServiceInfo = "response timeout";
                ActionUtils.showlogD("Error:::Do TransMiwenCommand() response timeout");
                return RET;
            }

        } while (!WJVariables.gBleRecFlag);
        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 70010;
            RET.ServiceInfo = "initanalysis of code fail";
            ActionUtils.showlogD("Error::Do TransMiwenCommand() initanalysis of code fail >");
            return RET;
        }
        // The second reply must be type 0x92 with error 0.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {

            RET.ServiceCode = 70011;
            RET.ServiceInfo = "response code error";
            ActionUtils.showlogD("Error::Do TransMiwenCommand() response code error");
            return RET;
        }

        // Decoded through save_prog_apdu_b11(); a failure skips formatting and returns 70012.
        ret = WJInit.save_prog_apdu_b11();
        if (ret != 0) {
            RET.ServiceCode = 70012;
            RET.ServiceInfo = "TransMiwenCommand() fail!";
            ActionUtils.showlogW("Error::Do TransMiwenCommand() fail!");
            return RET;

        }

        RET.ServiceInfo = "";
        for (int i = 0; i < WJVariables.g_prog_apdu_b11.b_apdulist; i++) {
            RET.ServiceInfo += (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_apdudata[i], WJVariables.g_prog_apdu_b11.b_apdulen[i], 0, WJVariables.g_prog_apdu_b11.b_apdulen[i], ""));
        }

        RET.ServiceInfo += "&";
        if (WJVariables.g_prog_apdu_b10.b_singedflag) {
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_singed, 64, 0, 64, ""));
        }

        ActionUtils.showlogD("/********************Runing :: Do  TransMiwenCommand() end *.********************/");
        return RET;
    }


    /**
     * ESAM密文传输接口
     *
     * @param dataLen
     * @param cmd
     */
    public ServiceStatus TransESAMMiwenCommand(int dataLen, String cmd) {
        // Same flow as TransMiwenCommand(int, String), with the second frame on channel 0x21 and
        // error codes in the 80000 range.
        ActionUtils.showlogD("/********************Runing :: Do TransEsamMiwenCommand() start!********************/");

        byte[] Buffer = new byte[1024];
        byte[] buffRand = new byte[512];
        byte[] buffRandDate = new byte[512];
        byte[] buffRandSign = new byte[512];
        int Index = 0;
        int RandLen = 0;
        int RandDataLen = 0;
        int RandSignLen = 0;
        WJVariables.gBleRecFlag = false;
        ServiceStatus RET = new ServiceStatus();
        if (!getCheck()) {
            RET.ServiceCode = 80001;
            RET.ServiceInfo = "getCheck() return false";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() getCheck() return false");
            return RET;
        }

        byte[] Temp = MyParse.Parse(cmd);
        RandDataLen = Temp.length;
        if (RandDataLen != dataLen) {
            RET.ServiceCode = 80002;
            RET.ServiceInfo = "parmater len error";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() parmater len error");
            return RET;
        }

        // As in TransMiwenCommand(int, String), the length bytes are read signed, so each field
        // must be shorter than 128 bytes.
        RandLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRand, 0, RandLen);
        Index += RandLen + 1;
        RandDataLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRandDate, 0, RandDataLen);
        Index += RandDataLen + 1;
        RandSignLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRandSign, 0, RandSignLen);

        Buffer[0] = (byte) 0x84;
        Buffer[1] = (byte) (RandDataLen + RandSignLen + 1);
        Buffer[2] = (byte) ((RandDataLen + RandSignLen + 1) >> 8);
        Buffer[3] = (byte) 0xC6;
        System.arraycopy(buffRandDate, 0, Buffer, 4, RandDataLen);
        Index = RandDataLen + 4;
        System.arraycopy(buffRandSign, 0, Buffer, Index, RandSignLen);
        Index += RandSignLen;

        initRecPckBuf();
        Long TickByBle = System.currentTimeMillis();

        int ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 80003;
            RET.ServiceInfo = "send cipherkey fail";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() send cipherkey fail :" + ret);
            return RET;
        }

        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 80004;
                RET.ServiceInfo = " send cipherkey response timeout ";
                ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() send cipherkey response timeout");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 80005;
            RET.ServiceInfo = "initanalysis fail>";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand()initanalysis fail : " + ret);
            return RET;
        }
        // The first reply must be type 0x94 with error byte 0.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x94) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 80006;
            RET.ServiceInfo = "cipherkey response code error ";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() cipherkey response code error");
            return RET;
        }

        ActionUtils.showlogD("send ciphertext start");
        WJVariables.gBleRecFlag = false;
        Buffer[0] = (byte) 0x82;
        // Channel 0x21 is the only difference from the second frame of TransMiwenCommand(int,
        // String).
        Buffer[1] = (byte) 0x21;
        Buffer[2] = (byte) RandLen;
        Buffer[3] = (byte) (RandLen >> 8);//长度低字节在前
        System.arraycopy(buffRand, 0, Buffer, 4, RandLen);
        Index = RandLen + 4;
        initRecPckBuf();
        TickByBle = System.currentTimeMillis();
        ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 80007;
            RET.ServiceInfo = "send ciphertext fail";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() send ciphertext fail");
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 80008;
                RET.ServiceInfo = "send ciphertext response timeout";
                ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() send ciphertext response timeout");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 80009;
            RET.ServiceInfo = "ciphertext initanalysis fail";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() ciphertext initanalysis fail");
            return RET;
        }
        // The second reply must be type 0x92 before save_prog_apdu_b11() runs.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 80010;
            RET.ServiceInfo = "ciphertext response code fail";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() ciphertext response code fail");
            return RET;
        }

        ret = WJInit.save_prog_apdu_b11();
        if (ret != 0) {
            RET.ServiceCode = 80011;
            RET.ServiceInfo = " TransEsamMiwenCommand() ciphertext fail";
            ActionUtils.showlogW("Error:: Do TransEsamMiwenCommand() ciphertext fail");
            return RET;
        }

        RET.ServiceInfo = "";
        // Only the data bytes of each response are concatenated, with no count or length prefixes.
        for (int i = 0; i < WJVariables.g_prog_apdu_b11.b_apdulist; i++) {
            RET.ServiceInfo = RET.ServiceInfo + CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_apdudata[i], WJVariables.g_prog_apdu_b11.b_apdulen[i], 0, WJVariables.g_prog_apdu_b11.b_apdulen[i], "");
        }

        RET.ServiceInfo += "&";
        if (WJVariables.g_prog_apdu_b10.b_singedflag) {
            RET.ServiceInfo = RET.ServiceInfo + (CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b11.b_singed, 64, 0, 64, ""));
        }

        ActionUtils.showlogD("/********************Runing :: Do TransEsamMiwenCommand() end!********************/");
        return RET;
    }

    /**
     * 通用命令传输接口
     *
     * @param dataIn 待写入数据
     */
    public ServiceStatus TransMiwenCommand(String dataIn) {
        // Runs up to four exchanges. First the 0x84 data-and-signature frame. Second, the first
        // field wrapped in an 80 D7 02 00 APDU on channel 0x30. Third, the cleartext recovered by
        // WJInit.decode_se() on channel 0x10. Fourth, only when that cleartext starts 80 52, an 80
        // CD 01 01 APDU on channel 0x30 whose reply yields the signature. No input length is
        // checked, and ServiceCode is not assigned on success.
        ActionUtils.showlogD("/********************Runing :: Do TransMiwenCommand() start  old*********************/");
        ServiceStatus RET = new ServiceStatus();
        byte[] Buffer = new byte[1024];
        byte[] buffRand = new byte[512];
        byte[] buffRandDate = new byte[512];
        byte[] buffRandSign = new byte[512];
        byte[] Temp;
        int Index = 0;
        int RandLen = 0;
        int RandDataLen = 0;
        int RandSignLen = 0;
        WJVariables.gBleRecFlag = false;

        if (!getCheck()) {
            RET.ServiceCode = 90001;
            RET.ServiceInfo = "getCheck() return false";
            ActionUtils.showlogW("Error::Do TransMiwenCommand() getCheck() return false");
            return RET;
        }

        Temp = MyParse.Parse(dataIn);
        RandDataLen = Temp.length;

        // Same three-field layout and signed length bytes as TransMiwenCommand(int, String).
        RandLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRand, 0, RandLen);
        Index += RandLen + 1;
        RandDataLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRandDate, 0, RandDataLen);
        Index += RandDataLen + 1;
        RandSignLen = (int) Temp[Index];
        System.arraycopy(Temp, Index + 1, buffRandSign, 0, RandSignLen);

        ActionUtils.showlogD("Runing :: Do start send channel 84");
        Buffer[0] = (byte) 0x84;
        Buffer[1] = (byte) (RandDataLen + RandSignLen + 1);
        Buffer[2] = (byte) ((RandDataLen + RandSignLen + 1) >> 8);
        Buffer[3] = (byte) 0xC6;
        System.arraycopy(buffRandDate, 0, Buffer, 4, RandDataLen);
        Index = RandDataLen + 4;
        System.arraycopy(buffRandSign, 0, Buffer, Index, RandSignLen);
        Index += RandSignLen;

        initRecPckBuf();
        Long TickByBle = System.currentTimeMillis();
        int ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 90003;
            RET.ServiceInfo = "send cipherkey fail!";
            ActionUtils.showlogW("Error:::Do TransMiwenCommand() send cipherkey fail! " + ret);
            return RET;
        }

        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 90004;
                RET.ServiceInfo = "response timeout";
                ActionUtils.showlogW("Error:::Do TransMiwenCommand() response timeout!");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 90005;
            RET.ServiceInfo = "initanalysis fail";
            ActionUtils.showlogW("Error:::Do TransMiwenCommand() initanalysis fail:" + ret);
            return RET;
        }
        // The 0x84 frame must be answered with type 0x94; the received type is logged on mismatch.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x94) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 90006;
            RET.ServiceInfo = "response code error";
            ActionUtils.showlogW("Error:::Do TransMiwenCommand() response code error:" + WJVariables.gble_rec_valid_data.FrameType);
            return RET;
        }

        ActionUtils.showlogD("Runing :: Do contiune  send to SE!");
        Buffer[0] = (byte) 0x82;
        Buffer[1] = (byte) 0x30;
        // The field is wrapped as an APDU: header 80 D7 02 00, Lc equal to RandLen, then the
        // field. Byte 5 is the APDU length, 5 + RandLen, and bytes 2-3 add the control and length
        // bytes. For RandLen 16 they are 21 and 23, and 27 bytes are sent.
        Buffer[2] = (byte) (RandLen + 7);
        Buffer[3] = (byte) ((RandLen + 7) >> 8);
        Buffer[4] = 0x01;
        Buffer[5] = (byte) (RandLen + 5);
        Buffer[6] = (byte) 0x80;
        Buffer[7] = (byte) 0xD7;
        Buffer[8] = (byte) 0x02;
        Buffer[9] = (byte) 0x00;
        Buffer[10] = (byte) RandLen;
        System.arraycopy(buffRand, 0, Buffer, 11, RandLen);
        Index = RandLen + 11;
        initRecPckBuf();
        TickByBle = System.currentTimeMillis();
        WJVariables.gBleRecFlag = false;
        ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 90012;
            RET.ServiceInfo = " send data fail!";
            ActionUtils.showlogW("Error::Do TransMiwenCommand() send data fail : " + ret);
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {

                RET.ServiceCode = 90013;
                RET.ServiceInfo = "response timeout";
                ActionUtils.showlogD("Error:::Do TransMiwenCommand() response timeout");
                return RET;
            }

        } while (!WJVariables.gBleRecFlag);
        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 90014;
            RET.ServiceInfo = "initanalysis of code fail";
            ActionUtils.showlogD("Error::Do TransMiwenCommand() initanalysis of code fail : " + ret);
            return RET;
        }
        // The reply must be type 0x92 with error 0 before decode_se() is called.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 90015;
            RET.ServiceInfo = "response code error";
            ActionUtils.showlogD("Error::Do TransMiwenCommand() response code error : " + WJVariables.gble_rec_valid_data.FrameType);
            return RET;
        }

        // WJInit.decode_se() yields the cleartext command, or null, which fails the call with
        // 90016.
        byte[] se_cleartext = WJInit.decode_se();
        if (se_cleartext == null) {
            RET.ServiceCode = 90016;
            RET.ServiceInfo = "se decode fail!";
            ActionUtils.showlogW("Error::Do se decode fail!");
            return RET;
        }
        ActionUtils.showlogD("se_cleartext_hexstring: " + CommonFunct.byte_to_hexstring(se_cleartext, se_cleartext.length));

        ActionUtils.showlogD("Running :: do decode success , contiune to write card ");
        //获取明文指令的总长度，用于发给Obu
        int result_cleartext_len = se_cleartext[4] + 5 + 1;
        // The length just computed reads byte 4 of the cleartext as the APDU data length and adds
        // the five header bytes and one more byte. A byte 4 of 0x08 gives 14. The flag below is
        // set when the first two bytes are 80 52, and it decides whether the signature exchange
        // runs.
        boolean iswritecard = false;
        ActionUtils.showlogW("se_cleartext[0]: " + se_cleartext[0] + " se_cleartext[1] : " + se_cleartext[1]);
        if ((se_cleartext[0] & 0xff) == 0x80 && (se_cleartext[1] & 0xff) == 0x52)//判断是否是写卡操作
            iswritecard = true;

        Buffer[0] = (byte) 0x82;
        Buffer[1] = (byte) 0x10;
        // The cleartext goes out on channel 0x10 in the same layout as TransMingwenCommand():
        // length + 2, control 0x01, length, command.
        Buffer[2] = (byte) (result_cleartext_len + 2);
        Buffer[3] = (byte) ((result_cleartext_len + 2) >> 8);
        Buffer[4] = 0x01;
        Buffer[5] = (byte) (result_cleartext_len);
        System.arraycopy(se_cleartext, 0, Buffer, 6, result_cleartext_len);
        Index = result_cleartext_len + 6;
        initRecPckBuf();
        TickByBle = System.currentTimeMillis();
        WJVariables.gBleRecFlag = false;
        ret = Ble_Tx_Data(Buffer, Index);
        if (ret != 0) {
            RET.ServiceCode = 90017;
            RET.ServiceInfo = " send data fail!";
            ActionUtils.showlogW("Error::Do TransMiwenCommand() send data fail :" + ret);
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {

                RET.ServiceCode = 90018;
                RET.ServiceInfo = "response timeout";
                ActionUtils.showlogD("Error:::Do TransMiwenCommand() response timeout");
                return RET;
            }

        } while (!WJVariables.gBleRecFlag);
        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            RET.ServiceCode = 90019;
            RET.ServiceInfo = "initanalysis of code fail";
            ActionUtils.showlogD("Error::Do TransMiwenCommand() initanalysis of code fail : " + ret);
            return RET;
        }
        // The reply to the cleartext frame must be type 0x92 with error 0.
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 90020;
            RET.ServiceInfo = "response code error";
            ActionUtils.showlogD("Error::Do TransMiwenCommand() response code error : " + WJVariables.gble_rec_valid_data.FrameType);
            return RET;
        }

        // Decoded like a plaintext command reply; a failure returns 90021.
        ret = WJInit.save_prog_apdu_b10();
        if (ret != 0) {
            RET.ServiceCode = 90021;
            RET.ServiceInfo = "cleartext writecard analysis fail";
            ActionUtils.showlogW("Error::Do  TransMingwenCommand() cleartext writecard analysis fail ： " + ret);
            return RET;
        }

        // len sums the response lengths, so the signature request can carry exactly those bytes.
        int len = 0;
        RET.ServiceInfo = "";
        // ServiceInfo becomes the plain concatenation of response data. It is both the returned
        // result and, after re-parsing, the input to the signature request.
        for (int i = 0; i < WJVariables.g_prog_apdu_b10.b_apdulist; i++) {
            RET.ServiceInfo += CommonFunct.byte_to_hexstring(WJVariables.g_prog_apdu_b10.b_apdudata[i], WJVariables.g_prog_apdu_b10.b_apdulen[i], 0, WJVariables.g_prog_apdu_b10.b_apdulen[i], "");
            len += WJVariables.g_prog_apdu_b10.b_apdulen[i];
        }

        ActionUtils.showlogD("Runing :: Do the result of writecards :" + RET.ServiceInfo);
        ActionUtils.showlogD("isWriteCard : " + iswritecard + " ,start get sign");
        // Only a cleartext starting 80 52 gets a signature exchange; any other command returns the
        // data without "&". The hex in ServiceInfo is parsed back into bytes for the next frame.
        if (iswritecard) {
            //将获取的se信息 回传给Obu 获取签名信息
            byte[] se_miwen_write_cert = MyParse.Parse(RET.ServiceInfo);
            Buffer[0] = (byte) 0x82;
            Buffer[1] = (byte) 0x30;
            // The body is an APDU 80 CD 01 01 with Lc = len + 21: 21 fixed bytes (DA 01 CA 01 10
            // and sixteen more), then the len response bytes. Byte 5 holds the APDU length, len +
            // 26, and bytes 2-3 add two more. For len 10 they are 36 and 38, and 42 bytes are
            // sent.
            Buffer[2] = (byte) (len + 7 + 21);
            Buffer[3] = (byte) ((len + 7 + 21) >> 8);
            Buffer[4] = 0x01;
            Buffer[5] = (byte) (len + 5 + 21);
            Buffer[6] = (byte) 0x80;
            Buffer[7] = (byte) 0xcd;
            Buffer[8] = (byte) 0x01;
            Buffer[9] = (byte) 0x01;
            Buffer[10] = (byte) (len + 21);
            Buffer[11] = (byte) 0xDA;
            Buffer[12] = (byte) 0x01;
            Buffer[13] = (byte) 0xCA;
            Buffer[14] = (byte) 0x01;
            Buffer[15] = (byte) 0x10;
            Buffer[16] = (byte) 0x31;
            Buffer[17] = (byte) 0x32;
            Buffer[18] = (byte) 0x33;
            Buffer[19] = (byte) 0x34;

            Buffer[20] = (byte) 0x35;
            Buffer[21] = (byte) 0x36;
            Buffer[22] = (byte) 0x37;
            Buffer[23] = (byte) 0x38;

            Buffer[24] = (byte) 0x31;
            Buffer[25] = (byte) 0x32;
            Buffer[26] = (byte) 0x33;
            Buffer[27] = (byte) 0x34;

            Buffer[28] = (byte) 0x35;
            Buffer[29] = (byte) 0x36;
            Buffer[30] = (byte) 0x37;
            Buffer[31] = (byte) 0x38;

            // The response bytes start at offset 32, after the 11-byte header and the 21 fixed
            // bytes.
            System.arraycopy(se_miwen_write_cert, 0, Buffer, 32, len);
            Index = len + 32;
            initRecPckBuf();
            TickByBle = System.currentTimeMillis();
            WJVariables.gBleRecFlag = false;
            ret = Ble_Tx_Data(Buffer, Index);
            if (ret != 0) {
                RET.ServiceCode = 90022;
                RET.ServiceInfo = " send data fail!";
                ActionUtils.showlogW("Error::Do TransMiwenCommand() send data fail : " + ret);
                return RET;
            }
            do {
                if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {

                    RET.ServiceCode = 90023;
                    RET.ServiceInfo = "response timeout";
                    ActionUtils.showlogD("Error:::Do TransMiwenCommand() response timeout");
                    return RET;
                }

            } while (!WJVariables.gBleRecFlag);

            WJVariables.gBleRecFlag = false;
            ret = Ble_Service_Rx_resData();
            if (ret != 0) {
                RET.ServiceCode = 90024;
                RET.ServiceInfo = "initanalysis of code fail";
                ActionUtils.showlogD("Error::Do TransMiwenCommand() initanalysis of code fail : " + ret);
                return RET;
            }
            // The signature reply must be type 0x92 with error 0.
            if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
                RET.ServiceCode = 90025;
                RET.ServiceInfo = "response code error";
                ActionUtils.showlogD("Error::Do TransMiwenCommand() response code error : " + WJVariables.gble_rec_valid_data.FrameType);
                return RET;
            }
            // The decoded result must be at least 96 bytes, and bytes 32 through 95 become the
            // signature appended after "&". A shorter result is only logged, and the method still
            // returns the data without a signature.
            byte[] se_result_sign = WJInit.decode_se();
            if (se_result_sign == null) {
                RET.ServiceCode = 90026;
                RET.ServiceInfo = "se decode fail!";
                ActionUtils.showlogW("Error::Do se decode fail!");
                return RET;
            }

            //分情况拿到签名信息，
            if (se_result_sign.length >= 96) {
                byte[] se_miwen_sign = new byte[64];
                System.arraycopy(se_result_sign, 32, se_miwen_sign, 0, 64);
                RET.ServiceInfo += "&";
                RET.ServiceInfo += CommonFunct.byte_to_hexstring(se_miwen_sign, 64, 0, 64, "");
            } else {
                ActionUtils.showlogW("ERROR :: Do get sign len error fail : " + se_result_sign.length);
            }
        }

        ActionUtils.showlogD("/********************Runing :: Do  TransMiwenCommand() end old********************/");

        return RET;
    }

    /**
     * 获取SE的序列号
     */
    public ServiceStatus getDeivceSE() {
        // Sends a 4-byte 0x81 frame with query byte 0xC0 in a single attempt, unlike
        // searchBleStatus(), and expects a type 0x91 reply. After WJInit.save_prog_apdu_b12()
        // succeeds, it combines the 16 entries of g_prog_apdu_b12.b_SN in pairs into 8 bytes.
        // Those bytes are returned rendered by byte_to_hexstring.
        ActionUtils.showlogD("/********************Runing ::Do getDeviceSN() start!********************/");

        WJVariables.gBleRecFlag = false;
        ServiceStatus RET = new ServiceStatus();

        if (!getCheck()) {
            RET.ServiceCode = 11001;
            RET.ServiceInfo = " getCheck() return false";
            ActionUtils.showlogW("Error:: Do getCheck() return false fail");
            return RET;
        }

        byte[] Buffer = new byte[1024];
        // Same layout as the status query: type, little-endian length 1, query byte.
        Buffer[0] = (byte) 0x81;
        Buffer[1] = (byte) 0x01;
        Buffer[2] = (byte) 0x00;
        Buffer[3] = (byte) 0xC0;

        initRecPckBuf();
        Long TickByBle = System.currentTimeMillis();
        RET.ServiceCode = Ble_Tx_Data(Buffer, 4);
        if (RET.ServiceCode != 0) {
            RET.ServiceCode = 11002;
            RET.ServiceInfo = "send data fail";
            ActionUtils.showlogW("Error:: Do send data fail");
            return RET;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                RET.ServiceCode = 11003;
                RET.ServiceInfo = "send data reponse timeout fail";
                ActionUtils.showlogW("Error:: Do send data reponse timeout fail");
                return RET;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        // Any negative parse code is replaced by 11004 before returning.
        RET.ServiceCode = Ble_Service_Rx_resData();
        if (RET.ServiceCode != 0) {
            RET.ServiceCode = 11004;
            RET.ServiceInfo = "init analysis data fail";
            ActionUtils.showlogW("Error:: Do init analysis data  fail");
            return RET;
        }
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x91) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            RET.ServiceCode = 11005;
            RET.ServiceInfo = "analysis data fail";
            ActionUtils.showlogW("Error:: Do analysis data  fail");
            return RET;
        }

        // save_prog_apdu_b12() must succeed before b_SN is read.
        RET.ServiceCode = WJInit.save_prog_apdu_b12();
        if (RET.ServiceCode != 0) {
            RET.ServiceCode = 11006;
            RET.ServiceInfo = "getDeviceSn() fail";
            ActionUtils.showlogW("Error:: Do getDeviceSn() fail");
            return RET;
        }
        byte[] SN = new byte[8];
        // uniteBytes merges entries i and i + 1 into SN[j]: entries 0 and 1 give byte 0, and
        // entries 14 and 15 give byte 7.
        for (int i = 0, j = 0; i < 16; i += 2, j++) {
            SN[j] = CommonFunct.uniteBytes(WJVariables.g_prog_apdu_b12.b_SN[i], WJVariables.g_prog_apdu_b12.b_SN[i + 1]);
        }

        RET.ServiceCode = 0;
        RET.ServiceInfo = CommonFunct.byte_to_hexstring(SN, 8, 0, 8, "");
        ActionUtils.showlogD("/*******************Runing :: Do getDeviceSN() end!********************/");
        return RET;
    }

    //非接口成员函数

    /**
     * 与蓝牙通信发送数据底层接口
     *
     * @param txValue
     * @param Len
     * @return 0:正常 其他:设备相关异常
     */
    private static int Ble_Service_Tx_reqData(byte[] txValue, int Len) {
        // Copies exactly Len bytes, so the characteristic write receives no trailing bytes from
        // the larger staging buffer. Returns writeRXCharacteristic's result, or -1 when no service
        // exists; Ble_Tx_Data() treats any non-zero value as failure.
        byte[] SendBuff;
        SendBuff = new byte[Len];
        System.arraycopy(txValue, 0, SendBuff, 0, Len);

        if (WJVariables.mService != null) {
            return WJVariables.mService.writeRXCharacteristic(SendBuff);
        } else {
            return -1;
        }
    }

    /**
     * BLE数据接收处理
     *
     * @return 0:成功 负数:帧格式错误
     */
    public int Ble_Service_Rx_resData() {
        // Parses the raw reply in WJVariables.RxBuffer into gble_rec_valid_data; byte 0 is the
        // frame type. Types 0x90, 0x91, 0x93, 0x94 and 0x9F carry an error byte, a little-endian
        // length and content from offset 4. Types 0x92 and 0x95 add a data-type byte and start
        // content at 5. Returns 0, or -1 when empty, -2 or -4 for a short header, -3 or -5 for an
        // oversized length, and -6 for any other type.
        int length;
        if (WJVariables.RxLen < 1) {
            return -1;
        }

        WJVariables.gble_rec_valid_data.FrameType = WJVariables.RxBuffer[0];
        // RxLen is consumed in place as fields are read, so a second call on the same buffer sees
        // a reduced count; after success it holds any bytes beyond the frame.
        WJVariables.RxLen--;

        switch (WJVariables.gble_rec_valid_data.FrameType) {
            case (byte) 0x93:        //接触状态指示
            case (byte) 0x94:        //硬件安全模块响应
            case (byte) 0x90:        //阅读器协议交互验证响应
            case (byte) 0x91:        //读取指定信息
            case (byte) 0x9F:        //软件复位响应
                // Three bytes must follow the type: the error code and two length bytes.
                if (WJVariables.RxLen < 3) {
                    return -2;
                }
                WJVariables.gble_rec_valid_data.ErrorCode = WJVariables.RxBuffer[1];
                // Example: RxBuffer 91 00 02 00 C2 01 with RxLen 6 gives type 0x91, error 0,
                // length 2 and content C2 01, and RxLen ends at 0.
                length = WJVariables.RxBuffer[2] & 0x000000ff;
                length += (WJVariables.RxBuffer[3] & 0x000000ff) << 8;
                WJVariables.gble_rec_valid_data.Length = length;
                WJVariables.RxLen -= 3;
                // The length must fit both in the remaining received bytes and in Content;
                // otherwise -3 is returned and Content is left as initRecPckBuf() set it.
                if (WJVariables.RxLen < length || length > WJVariables.gble_rec_valid_data.Content.length) {
                    return -3;
                }
                System.arraycopy(WJVariables.RxBuffer, 4, WJVariables.gble_rec_valid_data.Content, 0, length);
                WJVariables.RxLen -= length;
                break;
            case (byte) 0x92:        //执行指令集对应的APDU指令响应帧
            case (byte) 0x95:        //接触发指示
                // Four bytes must follow the type: error, data type and two length bytes.
                if (WJVariables.RxLen < 4) {
                    return -4;
                }
                WJVariables.gble_rec_valid_data.ErrorCode = WJVariables.RxBuffer[1];
                WJVariables.gble_rec_valid_data.DataType = WJVariables.RxBuffer[2];
                length = WJVariables.RxBuffer[3] & 0x000000ff;
                length += (WJVariables.RxBuffer[4] & 0x000000ff) << 8;
                WJVariables.gble_rec_valid_data.Length = length;
                WJVariables.RxLen -= 4;
                if (WJVariables.RxLen < length || length > WJVariables.gble_rec_valid_data.Content.length) {
                    return -5;
                }
                // Content starts one byte later than for the other group because of the data-type
                // byte.
                System.arraycopy(WJVariables.RxBuffer, 5, WJVariables.gble_rec_valid_data.Content, 0, length);
                WJVariables.RxLen -= length;
                break;

            default:
                // FrameType has already been overwritten by this point, but ErrorCode and Length
                // keep their previous values.
                return -6;
        }
        return 0;
    }

    /**
     * 与蓝牙通讯，发数据层接口
     *
     * @param p_tx_data
     * @param tx_len
     * @return 0:正常 其他:发送失败
     */
    public int Ble_Tx_Data(byte[] p_tx_data, int tx_len) {
        // Splits p_tx_data into packets of at most WJVariables.BleDataLen bytes. Each packet is
        // 0x50, two sequence bytes, the payload length, the payload and an XOR checksum. Packets
        // are written one by one, with a 50 ms pause before each. Returns -1 at the first failed
        // write, otherwise 0; a tx_len of 0 sends nothing and returns 0.
        byte[] sendData = new byte[1024];
        byte xor_cs;
        int ret = 0;
        int Counter = 0;            //已发送字节数
        int RealTotalCount;    //分包总包数
        int PackLen;           //本包数据长度
        int SendLen;

        // RealTotalCount is the ceiling of tx_len / BleDataLen. With BleDataLen 20 and tx_len 45
        // it is 3, and the packets carry 20, 20 and 5 bytes.
        RealTotalCount = tx_len / WJVariables.BleDataLen;            //传送的次数
        if (tx_len % WJVariables.BleDataLen != 0) {
            RealTotalCount++;
        }

        for (int RealBleCount = 1; RealBleCount <= RealTotalCount; RealBleCount++) {   //数据包序列号
            sendData[0] = 0x50;    //包头
            // Only the first packet has Counter 0; its sequence bytes hold the total count,
            // big-endian with the top bit set, so 3 packets give 80 03. Later packets carry their
            // 1-based index, 00 02 and 00 03.
            if (Counter == 0) {
                // 首包：最高位置1，携带总包数
                sendData[1] = (byte) (0x80 + (RealTotalCount >> 8));
                sendData[2] = (byte) (RealTotalCount & 0xff);

            } else {

                sendData[1] = (byte) (RealBleCount >> 8);//包序号
                sendData[2] = (byte) ((RealBleCount) & 0xff);
            }
            // The last packet carries only what remains; in the example 45 - 40 = 5.
            if ((WJVariables.BleDataLen + Counter) > tx_len) { //最后一包只发剩余数据
                PackLen = tx_len - Counter;
            } else {
                PackLen = WJVariables.BleDataLen;
            }
            // The payload length is a single byte, so BleDataLen must not exceed 255.
            sendData[3] = (byte) PackLen;
            System.arraycopy(p_tx_data, Counter, sendData, 4, PackLen);
            SendLen = 4 + PackLen;
            Counter += PackLen;
            // The XOR covers the header and the payload and is appended after the payload, so each
            // packet is PackLen + 5 bytes long.
            xor_cs = 0;
            for (int i = 0; i < SendLen; i++) {
                xor_cs ^= sendData[i];
            }
            sendData[SendLen] = xor_cs;
            try {
                // The pause comes before every packet, the first included. A 3-packet frame
                // therefore spends at least 150 ms here, which counts against the caller's
                // response timeout.
                Thread.sleep(50);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            ret = Ble_Service_Tx_reqData(sendData, SendLen + 1);
            if (ret != 0) {
                return -1;
            }

            // Returns as soon as every byte has been sent, which happens on the last iteration.
            if ((tx_len - Counter) <= 0) {
                return ret;
            }
        }
        return ret;
    }

    /**
     * 卡片选择目录
     *
     * @param Card true 选择3F00，false 选择1001
     * @return 0:成功 -1:通信异常 -2:解析失败
     */
    public int In_Icc_Dir_C0(boolean Card) {
        // Sends the ISO 7816 SELECT command 00 A4 00 00 02 on channel 0x10, with file identifier
        // 3F00 when Card is true and 1001 otherwise. It expects a 0x92 reply and hands it to
        // WJInit.save_prog_apdu_b0(). Send, timeout and parse failures all return -1, a failed
        // save_prog_apdu_b0() returns -2, and success returns 0. Unlike the public request
        // methods, it does not call getCheck().
        ActionUtils.showlogD("/******************-->@wjOBu 内部函数:: Do In_Icc_Dir_C0() start!**********/");

        WJVariables.gBleRecFlag = false;
        byte[] Buffer = new byte[256];
        Buffer[0] = (byte) 0x82;
        Buffer[1] = (byte) 0x10;
        // Length 9 covers the control byte, the APDU length byte 7 and the seven APDU bytes; 13
        // bytes are sent in total.
        Buffer[2] = (byte) 0x09;
        Buffer[3] = (byte) 0x00;//长度高
        Buffer[4] = (byte) 0x01;
        Buffer[5] = (byte) (0x07);
        Buffer[6] = 0x00;
        Buffer[7] = (byte) 0xA4;
        Buffer[8] = 0x00;
        Buffer[9] = 0x00;
        Buffer[10] = 0x02;
        if (Card) {
            Buffer[11] = (byte) 0x3F;
            Buffer[12] = 0x00;
        } else {
            Buffer[11] = 0x10;
            Buffer[12] = 0x01;
        }

        long TickByBle;
        initRecPckBuf();
        TickByBle = System.currentTimeMillis();

        int ret = Ble_Tx_Data(Buffer, 13);
        if (ret != 0) {
            ActionUtils.showlogW("Error :: Do send Data fail");
            return -1;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                ActionUtils.showlogW("Error :: Do send Data response timeout fail");
                return -1;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            ActionUtils.showlogW("Error :: Do init analysis data fail");
            return -1;
        }
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            ActionUtils.showlogW("Error :: Do analysis data fail");
            return -1;
        }

        ret = WJInit.save_prog_apdu_b0();
        if (ret != 0) {
            ActionUtils.showlogW("Error :: Do In_Icc_Dir() fail");
            return -2;
        }
        ActionUtils.showlogD("/******************-->@wjOBu 内部函数:: Do In_Icc_Dir_C0() end ************/");
        return ret;
    }


    public int select_SeDir(boolean se) {
        // Same SELECT frame and return codes as In_Icc_Dir_C0(), but sent on channel 0x30 instead
        // of 0x10, and likewise without calling getCheck().
        ActionUtils.showlogD("/******************-->@wjOBu 内部函数:: Do In_Icc_Dir_C0() start!**********/");
        WJVariables.gBleRecFlag = false;
        byte[] Buffer = new byte[256];
        Buffer[0] = (byte) 0x82;
        Buffer[1] = (byte) 0x30;
        Buffer[2] = (byte) 0x09;
        Buffer[3] = (byte) 0x00;//长度高
        Buffer[4] = (byte) 0x01;
        Buffer[5] = (byte) (0x07);
        Buffer[6] = (byte) 0x00;
        Buffer[7] = (byte) 0xA4;
        Buffer[8] = (byte) 0x00;
        Buffer[9] = (byte) 0x00;
        Buffer[10] = (byte) 0x02;
        if (se) {
            Buffer[11] = (byte) 0x3F;
            Buffer[12] = (byte) 0x00;
        } else {
            Buffer[11] = (byte) 0x10;
            Buffer[12] = (byte) 0x01;
        }

        long TickByBle;
        initRecPckBuf();
        TickByBle = System.currentTimeMillis();

        int ret = Ble_Tx_Data(Buffer, 13);
        if (ret != 0) {
            ActionUtils.showlogW("Error :: Do send Data fail");
            return -1;
        }
        do {
            if ((System.currentTimeMillis() - TickByBle) >= mTimeOut) {
                ActionUtils.showlogW("Error :: Do send Data response timeout fail");
                return -1;
            }
        } while (!WJVariables.gBleRecFlag);

        WJVariables.gBleRecFlag = false;
        ret = Ble_Service_Rx_resData();
        if (ret != 0) {
            ActionUtils.showlogW("Error :: Do init analysis data fail");
            return -1;
        }
        if ((WJVariables.gble_rec_valid_data.FrameType != (byte) 0x92) || (WJVariables.gble_rec_valid_data.ErrorCode != 0)) {
            ActionUtils.showlogW("Error :: Do analysis data fail");
            return -1;
        }

        ret = WJInit.save_prog_apdu_b0();
        if (ret != 0) {
            ActionUtils.showlogW("Error :: Do In_Icc_Dir() fail");
            return -2;
        }
        ActionUtils.showlogD("/******************-->@wjOBu 内部函数:: Do In_Icc_Dir_C0() end ************/");
        return ret;
    }

    /**公共函数用于判断以下标识
     * bleCommonVariable.mState 连接状态
     * WJVariables.mService
     * bleCommonVariable.mBluetoothAdapter
     * bleCommonVariable.mDevice 有无出现异常
     */
    public boolean getCheck() {

        // Returns false when the shared state is 21 or when the service, adapter or device is
        // null. 21 is the value connectDevice() writes before connecting and the one
        // disconnectDevice() waits for. Every public request method except In_Icc_Dir_C0() and
        // select_SeDir() calls this first and fails with its own code.
        if ((bleCommonVariable.mState == 21) || (WJVariables.mService == null) || (bleCommonVariable.mBluetoothAdapter == null) || (bleCommonVariable.mDevice == null) || (bleCommonVariable.mBluetoothAdapter == null)) {

            ActionUtils.showlogW("Runing :: Do getCheck() return false");

            return false;
        }

        ActionUtils.showlogD("Runing :: Do getCheck() return true");

        return true;
    }

    /**
     * 初始化receOBU存储数据缓存
     */
    public void initRecPckBuf() {
        // Resets the receive counters, then clears the packet staging table and Content before
        // each request. TempLenData needs at least 100 rows of 2 + BleDataLen entries, and Content
        // at least 1024 entries. RxLen and gBleRecFlag are left alone; callers clear the flag
        // themselves.
        WJVariables.BleCount = 0;
        WJVariables.RxCount = 0;

        for (int i = 0; i < 100; i++) {

            for (int j = 0; j < (2 + WJVariables.BleDataLen); j++) {
                WJVariables.TempLenData[i][j] = 0;
            }
        }

        for (int i = 0; i < 1024; i++) {
            // Content is filled with 0xFF rather than zero, so positions no reply has written read
            // as 0xFF.
            WJVariables.gble_rec_valid_data.Content[i] = (byte) 0xff;
        }
    }

}
