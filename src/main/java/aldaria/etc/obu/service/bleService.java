/*
 * Runs a Bluetooth Low Energy GATT link to one device and moves framed data across it. connect
 * opens GATT with mGattCallback, which discovers services once connected, then enables indications
 * on the TX characteristic and sets bleCommonVariable.mState to 20, or sets it to 21 and calls
 * close on disconnect. writeRXCharacteristic splits outgoing bytes into 20-byte slices and waits
 * for each write to be confirmed through WJVariables.gBleTxEventFlag, which onCharacteristicWrite
 * sets. Incoming TX values go through broadcastUpdate to Ble_recv and DecodeBleData, which rebuild
 * fragments into WJVariables.RxBuffer and raise gBleRecFlag. All link and receive state lives in
 * static fields of bleCommonVariable and WJVariables, shared with the rest of the program.
 */
package aldaria.etc.obu.service;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.UUID;

import aldaria.etc.obu.util.ActionUtils;

public class bleService extends Service
{
    //------------------------------蓝牙通信标识号----------------------------------------------------
    public static final int BLESENDLENGTH_MAX = 20;                         // 蓝牙发送分片最大值20字节
    /**
     * Standard Client Characteristic Configuration descriptor; enableTXNotification writes it to
     * switch on indications from the peripheral.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"); //蓝牙发送响应标识
    /**
     * Not final, so it can be replaced before connecting; enableTXNotification and
     * writeRXCharacteristic both look it up at call time.
     */
    public static UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");   // 蓝牙通信标识
    /**
     * Characteristic this app writes outgoing slices to in writeRXCharacteristic.
     */
    public static UUID RX_CHAR_UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb");   // 蓝牙接收标识
    /**
     * Characteristic whose indications are enabled and whose values broadcastUpdate accepts as
     * incoming data.
     */
    public static UUID TX_CHAR_UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb");   // 蓝牙发送标识

//-------------------------------------------------------------------------------------------------
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; code in this file reaches the instance through
        // WJVariables.mService, which close clears.
        return null;
    }

    /**
     * Releases the GATT handle and shared references before the service is torn down.
     */
    @Override
    public void onDestroy()
    {
        close();
        super.onDestroy();
    }
//--------------------------------------------------------------------------------------------------
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
    {
        // Only newState decides the branch; status is logged and otherwise ignored.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
        {
            ActionUtils.showlogD("-->@bleService/onConnectionStateChange()3.1监听到连接事件status =" + status);
            if (newState == BluetoothProfile.STATE_CONNECTED)
            {  //值是2
                ActionUtils.showlogD("-->@bleService/onConnectionStateChange()3.1监听到连接事件newState == BluetoothProfile.STATE_CONNECTED");

                //onConnectionStateChange(status=0,newState=2)---BluetoothProfile.STATE_CONNECTED--->一、连接成功---执行扫描服务
                if (!bleCommonVariable.mBluetoothGatt.discoverServices())
                {
                    // If the first discovery request is refused, a second request is made inside
                    // the log call, and only its result is logged.
                    ActionUtils.showlogD("discoverServices2="+bleCommonVariable.mBluetoothGatt.discoverServices());
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED)
            { //值是0
                ActionUtils.showlogW("-->@bleService/onConnectionStateChange()3.1监听到连接事件newState == BluetoothProfile.STATE_DISCONNECTED");
                // 21 marks a lost link, against 20 for ready; close then clears device and
                // adapter, so they must be set again before connect can succeed.
                bleCommonVariable.mState = 21;    //连接断开标识
                close();
            }
        }

        // Discovery success alone is not enough for mState 20; the TX indication setup must also
        // find its service and characteristic.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status)
        {
            ActionUtils.showlogD("onServicesDiscovered");
            //onServicesDiscovered(status=0)---BluetoothGatt.GATT_SUCCESS--->二、发现服务
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                ActionUtils.showlogD("-->@bleService/onServicesDiscovered()3.2发现服务status == BluetoothGatt.GATT_SUCCESS");
                // Called through WJVariables.mService rather than this; 0 only means the
                // descriptor write was issued, not that the peripheral acknowledged it.
                if (WJVariables.mService.enableTXNotification() == 0)
                {
                    bleCommonVariable.mState = 20;    //连接成功标识
                    ActionUtils.showlogD("-->@bleService/onServicesDiscovered()3.2发现服务,service enable OK");
                }
            } else
            {
                ActionUtils.showlogW("-->@bleService/onServicesDiscovered()3.2发现服务status != BluetoothGatt.GATT_SUCCESS");
            }
        }

        // Successful reads are treated the same as indications and pass into the reassembly path.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            ActionUtils.showlogD("onCharacteristicRead");
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                ActionUtils.showlogD("-->@bleService/onCharacteristicRead() 3.3获取到特征值");
                broadcastUpdate("onCharacteristicRead", characteristic);
            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {
            ActionUtils.showlogD("onCharacteristicChanged");
            ActionUtils.showlogD("-->@bleService/onCharacteristicRead() 3.4 监听到特征是改变");
            // Indications on the TX characteristic arrive here; broadcastUpdate drops values from
            // any other characteristic.
            broadcastUpdate("onCharacteristicChanged", characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            ActionUtils.showlogD("onCharacteristicWrite");
            if (status == BluetoothGatt.GATT_SUCCESS)
            {
                // This flag is the handshake writeRXCharacteristic polls; true releases the wait
                // for the current slice.
                WJVariables.gBleTxEventFlag = true;
                ActionUtils.showlogD("-->>@bleService.java/mGattCallback  3.5  监听到蓝牙底层发送成功事件 onCharacteristicWrite " + status);
            }
            else
            {
                // A failed write status leaves the flag false, so the waiting sender runs into its
                // 300 ms timeout and returns -4.
                WJVariables.gBleTxEventFlag = false;
                ActionUtils.showlogW("-->>@bleService.java/mGattCallback  3.5  监听到蓝牙底层发送成功事件 onCharacteristicWrite " + status);
            }
        }

    };
//--------------------------------------------------------------------------------------------------
    //连接设备，成功发起返回0
    public int connect(Context context)
    {
        // Returns -1 when either shared device or adapter reference is missing, for instance after
        // close has cleared them.
        if ((bleCommonVariable.mDevice == null) || (bleCommonVariable.mBluetoothAdapter == null))
        {
            ActionUtils.showlogD("-->>@bleService/connect() 不能正常开始发起连接！");
            return -1;
        }
        ActionUtils.showlogD("-->>@bleService/connect() 开始发起连接！" + bleCommonVariable.mDevice.getAddress().toString());

        // autoConnect is false, so one direct attempt is made; the outcome arrives later through
        // mGattCallback and mState.
        try
        {
            /*context = The Context — this is a required argument.
                    ,autoConnect = to automatically connect as soon as the remote
                    ,device becomes available
                    ,callback = GATT callback handler that will receive asynchronous callbacks.
                    */
            bleCommonVariable.mBluetoothGatt = bleCommonVariable.mDevice.connectGatt(context,false,mGattCallback);
        }
        catch (Exception e)
        {
            ActionUtils.showlogD("连接发起异常"+e.toString());
            e.printStackTrace();
        }
        // An exception is logged but 0 is still returned, so 0 means an attempt was started, not
        // that a link exists.
        ActionUtils.showlogD("连接已经发起");
        return 0;
    }
    //断开连接的设备
    public void disconnect()
    {
        if ((bleCommonVariable.mBluetoothAdapter == null) || (bleCommonVariable.mBluetoothGatt == null))
        {
            ActionUtils.showlogD("-->>Error:@bleService/disconnect() 连接已经断开>");
            return;
        }
        // Only asks for a disconnect; the STATE_DISCONNECTED callback then sets mState 21 and
        // calls close.
        bleCommonVariable.mBluetoothGatt.disconnect();

    }
    //使能TX通知，成功返回0
    public int enableTXNotification()
    {
        ActionUtils.showlogD("-->>@bleService/enableTXNotification() 四 : 使能服务");
        // Needs a live GATT whose services were already discovered; returns -1 if the service is
        // missing, -2 if the TX characteristic is.
        BluetoothGattService RxService = bleCommonVariable.mBluetoothGatt.getService(SERVICE_UUID);
        if (RxService == null)
        {
            ActionUtils.showlogW("-->>Error:@bleService/enableTXNotification() RxService == null");
            return -1;
        }
        BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(TX_CHAR_UUID);
        if (TxChar == null)
        {
            ActionUtils.showlogW("-->>Error:@bleService/enableTXNotification() TxChar == null");
            return -2;
        }
        // Enabling locally only routes updates to the callback; the descriptor write below is what
        // tells the peripheral to send them.
        bleCommonVariable.mBluetoothGatt.setCharacteristicNotification(TxChar, true);

        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(CCCD);
        // Indications are acknowledged by the client, unlike plain notifications.
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);

        bleCommonVariable.mBluetoothGatt.writeDescriptor(descriptor);

        // The writeDescriptor result is not checked; 0 means the request was issued.
        return 0;
    }
    //--------------------------------------------------------------------------------------------------
    //关闭连接并清空连接对象
    public void close()
    {
        try
        {
            // Returns at once when there is no GATT, so repeated calls do nothing and leave the
            // other references untouched.
            if (bleCommonVariable.mBluetoothGatt == null)
            {
                return;
            }
            bleCommonVariable.mBluetoothGatt.close();
            bleCommonVariable.mBluetoothGatt = null;
            // Clearing adapter, device and mService means connect returns -1 until the program
            // sets them again.
            bleCommonVariable.mBluetoothAdapter = null;
            bleCommonVariable.mDevice = null;
            WJVariables.mService = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    //--------------------------------------------------------------------------------------------------
    //数据接收
    private void broadcastUpdate(final String action, BluetoothGattCharacteristic characteristic)
    {
        byte[] tx = null;
        byte[] inputArray;
        // Only values from TX_CHAR_UUID are taken; anything else leaves tx null and is dropped.
        if (TX_CHAR_UUID.equals(characteristic.getUuid()))
        {
            inputArray = characteristic.getValue();
            tx = inputArray;
        }
        if (tx == null)
        {
            return;
        }
        int tx_len = tx.length;

        ActionUtils.showlogD("-->>@bleService/broadcastUpdate()<接收数据："+ MyParse.Frame2String(tx)+">");
        // Passes the whole received value; its length serves as the frame length for
        // DecodeBleData.
        Ble_recv(tx,tx_len);
    }
    //--------------------------------------------------------------------------------------------------
    public void readCharacteristic(BluetoothGattCharacteristic characteristic)
    {
        // The guard reads WJVariables.mBluetoothAdapter together with the shared GATT; either
        // being null makes the call a no-op.
        if ((WJVariables.mBluetoothAdapter == null) || (bleCommonVariable.mBluetoothGatt == null))
        {
            return;
        }
        bleCommonVariable.mBluetoothGatt.readCharacteristic(characteristic);
    }
    //--------------------------------------------------------------------------------------------------
    public int writeRXCharacteristic(byte[] value) {
        // Returns 0 when every slice is confirmed, -1 for empty input, -2 without GATT, -3 without
        // service, and -4 for a missing RX characteristic, a 300 ms timeout or three refused
        // writes.
        ActionUtils.showlogD("-->>@bleService/writeRXCharacteristic()>");

        int indexage = 0;
        int i = 0;
        int nReSendTime = 3;
        int LEN = value.length;

        if( LEN <= 0 ) {
            ActionUtils.showlogW("-->>Error :: @bleService/writeRXCharacteristic() len <= 0");
            return -1;
        }
        if( bleCommonVariable.mBluetoothGatt == null ) {
            ActionUtils.showlogW("-->>Error :: @bleService/writeRXCharacteristic() bleCommonVariable.mBluetoothGatt == null");
            return -2;
        }
        BluetoothGattService RxService = bleCommonVariable.mBluetoothGatt.getService(SERVICE_UUID);
        if( RxService == null ) {
            ActionUtils.showlogW("-->>Error :: @bleService/writeRXCharacteristic() RxService == null");
            return -3;
        }
        BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(RX_CHAR_UUID);
        if( RxChar == null ) {
            ActionUtils.showlogW("-->>Error :: @bleService/writeRXCharacteristic() RxChar == null");
            return -4;
        }

        // Slice i covers bytes i*20 up to 20 bytes on; for 45 bytes the slices are 20, 20 and 5,
        // and at i=3 LEN becomes -15, which ends the loop.
        do{
            indexage = i * BLESENDLENGTH_MAX;
            LEN = value.length - indexage;
            if (LEN >= BLESENDLENGTH_MAX)
            {
                LEN = BLESENDLENGTH_MAX;
            }


            // Exact multiples end the same way: 40 bytes give LEN 0 at i=2 and return 0.
            if (LEN <= 0)
            {
                ActionUtils.showlogD("-->>@bleService.java<writeRXCharacteristic(byte[] value)执行成功>");
                return 0;

            }
            // 分片发送，但在此处请注意只有发送成功后才能发送下一包，否则容易造成数据不全
            byte[] txarray_split = null;
            byte[] inputArraypacketlen = new byte[LEN];
            txarray_split = inputArraypacketlen;
            for(int k= 0;k< LEN;k++) {
                txarray_split[k] = value[k + indexage];
            }
            // Incremented before the write; the failure branch decrements it again so the same
            // slice is resent.
            i++;
            RxChar.setValue(txarray_split);                        //将本次RAM数据发送出去
            if( bleCommonVariable.mBluetoothGatt == null ) {
                ActionUtils.showlogW("-->>Error :: @bleService/writeRXCharacteristic() bleCommonVariable.mBluetoothGatt == null");
                return -2;
            }

            String debugData = MyParse.Frame2String(txarray_split);
            long oldtime = System.currentTimeMillis();
            long nowtime;
            // Cleared before each write so a confirmation left over from the previous slice cannot
            // release this wait.
            WJVariables.gBleTxEventFlag = false;
            boolean semd_result = bleCommonVariable.mBluetoothGatt.writeCharacteristic(RxChar);
            if( semd_result ) {
                ActionUtils.showlogD("-->>@bleService.java" + "<发送数据：" + debugData + " & 等待回调>");
                // 等待发送成功
                while(!WJVariables.gBleTxEventFlag) {
                    nowtime = System.currentTimeMillis();
                    if( nowtime - oldtime > 300) {
                        ActionUtils.showlogW("-->>Error@bleService.java/writeRXCharacteristic() " + "发送超时");
                        break;
                    }
                }
                // A timeout or failed write status abandons the remaining slices.
                if( !WJVariables.gBleTxEventFlag ) {
                    return -4;
                }

                // 发送下一片
                nReSendTime = 3;
            }
            else {
                ActionUtils.showlogW("-->>@bleService.java<" + "发送数据：" + debugData + " & 失败>");
                try {
                    // Waits 100 ms before resending the slice the peripheral stack refused.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 重发
                i--; nReSendTime--;
                ActionUtils.showlogW("writeRXCharacteristic nReSendTime = "+nReSendTime);
                // The budget goes 3 to 2 to 1 to 0, so the third refused write of one slice
                // returns -4.
                if( nReSendTime <= 0 ) {
                    ActionUtils.showlogW("-->>Error@bleService.java<重发3次失败退出>");
                    return -4;
                }
            }
        }while(true);
    }
    //--------------------------------------------------------------------------------------------------
    //接收数据
    public static void Ble_recv(byte[] inputbuf, int len)
    {
        // gBleRecFlag is cleared for every frame and set only when DecodeBleData reports a
        // complete packet (0); 1 for pending, 2 for duplicate and -1 for error leave it false.
        int result = 0;
        /* recv result proc */
        WJVariables.gBleRecFlag = false;
        result = DecodeBleData(inputbuf, len);
        if(result == 0) {
            ActionUtils.showlogD("Runing :: Do Ble_recv() WJVariables.gBleRecFlag = true /inputlen="+len);
            WJVariables.gBleRecFlag = true;
        }
    }
    //解析收到的分片数据，收齐返回0
    public static int DecodeBleData(byte[] inarray, int inlength)
    {
        // A frame is header 0x50, two sequence/count bytes with bit 7 of byte 1 marking the first
        // frame, a payload length byte, the payload, and a final BCC byte.
        byte ui = 0, ubcc = 0;
        byte[] bytes = new byte[512];
        // At least 4 bytes are needed for header, sequence and length, and at most the 512-byte
        // work buffer.
        if (inarray == null || inlength < 4 || inlength > inarray.length || inlength > bytes.length)
        {
            ActionUtils.showlogW("-->>Error@bleService/DecodeBleData()<检测到帧长度错误>");
            return -1;
        }
        System.arraycopy(inarray,0,bytes,0,inlength);
        // BCC is the XOR of all bytes but the last; for 50 80 02 01 AA it is 0x79, so that frame
        // must end in 79.
        for (int k = 0; k < (inlength - 1); k++)
        {
            ubcc = (byte) (inarray[k] ^ ubcc);
        }
        if (ubcc != inarray[inlength - 1])  // BCC error
        {
            ActionUtils.showlogW("-->>Error@bleService/DecodeBleData()<检测到BCC校验错误>");
            return -1;
        }
        if (bytes[0] != (byte)0x50) // Frame_Header != 0x50
        {
            ActionUtils.showlogW("-->>Error@bleService/DecodeBleData()<检测到帧头错误>");
            return -1;
        }
        // The length byte is signed, so 0x80 and above is rejected, and length plus the two marker
        // bytes must fit one TempLenData row.
        if (bytes[3] < 0 || bytes[3] + 2 > WJVariables.TempLenData[0].length)
        {
            ActionUtils.showlogW("-->>Error@bleService/DecodeBleData()<检测到数据长度错误>");
            return -1;
        }
        if ((bytes[1] & 0x80) == 0x80) //最高位为1：首包，携带分片总数
        {

            // The first frame carries the fragment total in 15 bits; bytes 80 02 give a BleCount
            // of 2.
            WJVariables.BleCount = (bytes[1] & 0x7F) << 8;
            WJVariables.BleCount += (bytes[2] & 0xFF);
            // The first frame wipes the whole table, so fragments received before it are
            // discarded.
            for (int r = 0; r < WJVariables.TempLenData.length; r++)
            {
                for (int c = 0; c < WJVariables.TempLenData[r].length; c++)
                {
                    WJVariables.TempLenData[r][c] = 0;
                }
            }
            // Slot 0 always holds the first frame with marker 1, row layout being marker, length,
            // payload.
            WJVariables.TempLenData[0][0] = 1;

            WJVariables.TempLenData[0][1] = bytes[3];

            for (ui = 0; ui < bytes[3]; ui++)
            {
                WJVariables.TempLenData[0][2 + ui] = bytes[4 + ui];

            }
            WJVariables.RxCount = 1;
        }
        else //后续分片
        {
            //1. 分片序号
            //2. 数据长度
            //3. 正式数据
            int rx_seq = ((bytes[1] & 0x7F) << 8) + (bytes[2] & 0xFF);
            // Later frames carry a 1-based slot number; number 1 maps to slot 0, already marked by
            // the first frame, so following fragments use numbers 2 up to BleCount.
            if (rx_seq < 1 || rx_seq > WJVariables.TempLenData.length
                    || bytes[3] + 2 > WJVariables.TempLenData[rx_seq-1].length)
            {
                ActionUtils.showlogW("-->>Error@bleService/DecodeBleData()<检测到分片序号错误>");
                return -1;
            }
            // A non-zero marker means the slot is filled; returning 2 keeps duplicates from
            // increasing RxCount.
            if(WJVariables.TempLenData[rx_seq-1][0] != 0 )
            {   //该分片已收到
                return 2;
            }
            WJVariables.TempLenData[rx_seq-1][0] = (byte)rx_seq;
            WJVariables.TempLenData[rx_seq-1][1] = bytes[3];
            for (ui = 0; ui < bytes[3]; ui++)
            {
                WJVariables.TempLenData[rx_seq-1][2 + ui] = bytes[4 + ui];
            }
            WJVariables.RxCount++;
        }
        // BleCount stays 0 until a first frame arrives, so later fragments alone can never
        // complete a packet.
        if ((WJVariables.RxCount == WJVariables.BleCount) && (WJVariables.BleCount != 0))
        {
            WJVariables.RxLen = 0;
            //将所有的分片合并成一个完整的数据包
            byte handler=0;
            // handler is a byte, so slot indexes stay within the byte range.
            for(handler = 0; handler < WJVariables.RxCount && handler < WJVariables.TempLenData.length; handler++  ) {
                // RxLen sums the real payload lengths of all slots.
                WJVariables.RxLen += WJVariables.TempLenData[handler][1];  //将TempLenData中合法的数据量统计一下
                for (ui = 0; ui < WJVariables.TempLenData[handler][1];ui++)
                {
                    // Each slot is placed at a fixed stride of BleDataLen, so slot 1 starts at
                    // offset BleDataLen even when slot 0 held fewer bytes.
                    if (WJVariables.BleDataLen*handler+ui >= WJVariables.RxBuffer.length)
                    {
                        ActionUtils.showlogW("-->>Error@bleService/DecodeBleData()<检测到数据总长度错误>");
                        return -1;
                    }
                    WJVariables.RxBuffer[WJVariables.BleDataLen*handler+ui] = WJVariables.TempLenData[handler][2+ui]; //将TempLenData中合法数据按每行对齐WJVariables.BleDataLen的长度复制给RxBuffer
                }
            }
            // Counters go back to zero so the next first frame starts a new packet.
            WJVariables.BleCount = 0;
            WJVariables.RxCount = 0;
            // Clears the first 100 rows, BleDataLen+2 bytes each, resetting the markers that
            // duplicate detection checks.
            for (handler = 0; handler < 100;handler++)
            {
                for (ui = 0; ui < (WJVariables.BleDataLen+2); ui++)
                {
                    WJVariables.TempLenData[handler][ui] = 0;
                }
            }//清空刚才的数据
            return 0;
        }

        // 1 means the frame was stored but fragments are still missing.
        return 1; //分片未收齐

    }
    //--------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------
}
