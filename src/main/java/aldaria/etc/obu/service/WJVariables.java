/*
 * Holds shared state as public static fields, with no methods: receive and transmit buffers with
 * their lengths and counters, two volatile flags, one instance of each WJGlobalVar record, and
 * Android Bluetooth handles. Any class can read or overwrite any field at any time, so the order
 * in which threads touch them is set only by the callers.
 */
package aldaria.etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;

public class WJVariables {
	public static final int SUCCESS = 0;
	public static byte AirSyncHeadLength = 8;
	public static char AirSyncPacketlen = 128;
	/**
	 * Its size comes from AirSyncPacketlen when the class loads, so it is 128 bytes; changing
	 * AirSyncPacketlen later does not resize it.
	 */
	public static byte[] gAirSyncBleBuff = new byte[AirSyncPacketlen];
	public static char	gAirSyncBleLen;
	/**
	 * Being volatile, a write from one thread is seen by the others; the counters and buffers here
	 * are not volatile.
	 */
	public static volatile boolean  gBleRecFlag =false;//true表示接收长数据包
	public static int	RxCount;
	public static char	RxLen;
	public static byte RxBuffer[] = new byte[1024] ;
	public static byte TxBuffer[] = new byte[1024];
	public static char	TxLen;
	public static int BleDataLen = 15;	
	public static int BleCount = 0;
	/**
	 * Holds 100 rows of BleDataLen + 2 = 17 bytes each, set when the class loads, so changing
	 * BleDataLen later does not resize it.
	 */
	public static byte[][] TempLenData = new byte[100][BleDataLen + 2];
	public static volatile boolean gBleTxEventFlag = false; 
	public static WJGlobalVar.BLE_REC_VALID_DATA gble_rec_valid_data= new WJGlobalVar.BLE_REC_VALID_DATA();  // 将cpu接收到的收据拆分到该结构体里
	public static WJGlobalVar.PROG_APDU_B0	g_prog_apdu_b0 = new WJGlobalVar.PROG_APDU_B0();
	public static WJGlobalVar.PROG_APDU_B1	g_prog_apdu_b1 = new WJGlobalVar.PROG_APDU_B1();
	public static WJGlobalVar.PROG_APDU_B2	g_prog_apdu_b2 = new WJGlobalVar.PROG_APDU_B2();
	public static WJGlobalVar.PROG_APDU_B3	g_prog_apdu_b3 = new WJGlobalVar.PROG_APDU_B3();
	public static WJGlobalVar.PROG_APDU_B4	g_prog_apdu_b4 = new WJGlobalVar.PROG_APDU_B4();
	public static WJGlobalVar.PROG_APDU_B5	g_prog_apdu_b5 = new WJGlobalVar.PROG_APDU_B5();
	
	
	public static WJGlobalVar.PROG_APDU_B6	g_prog_apdu_b6 = new WJGlobalVar.PROG_APDU_B6();
	public static WJGlobalVar.PROG_APDU_B7	g_prog_apdu_b7 = new WJGlobalVar.PROG_APDU_B7();
	public static WJGlobalVar.PROG_APDU_B8	g_prog_apdu_b8 = new WJGlobalVar.PROG_APDU_B8();
	public static WJGlobalVar.PROG_APDU_B9	g_prog_apdu_b9 = new WJGlobalVar.PROG_APDU_B9();	
	
	public static WJGlobalVar.PROG_APDU_B10 g_prog_apdu_b10 = new WJGlobalVar.PROG_APDU_B10();
	public static WJGlobalVar.PROG_APDU_B11 g_prog_apdu_b11 = new WJGlobalVar.PROG_APDU_B11();
	public static WJGlobalVar.PROG_APDU_B12 g_prog_apdu_b12 = new WJGlobalVar.PROG_APDU_B12();	
	public static WJGlobalVar.PROG_APDU_B14 g_prog_apdu_b14 = new WJGlobalVar.PROG_APDU_B14();
	public static WJGlobalVar.PROG_APDU_B15 g_prog_apdu_b15 = new WJGlobalVar.PROG_APDU_B15();	
	public static int mState_ret;
	/**
	 * These handles are separate from the same-named fields in bleCommonVariable, so assigning one
	 * does not update the other.
	 */
	public static BluetoothAdapter mBluetoothAdapter;
	public static BluetoothGatt mBluetoothGatt;
	public static bleService mService = null;
	public static BluetoothManager mBluetoothManager;
}
