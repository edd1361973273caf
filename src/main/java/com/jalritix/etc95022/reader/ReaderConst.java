/*
 * Collects the int step codes that readers pass to currentFail and to listeners, together with hex
 * command strings. Most fields are public static but not final, so any code can reassign them at
 * run time.
 */
package com.jalritix.etc95022.reader;

/**
 * 
 * @Description: 读卡器常量
 */
public class ReaderConst {

	// 读卡步骤
	public static int STEP_CONNECT = 9016;
	/**
	 * STEP_READ_SE (9003) is the step both Bluetooth readers report when reading the SE number
	 * fails.
	 */
	public static int STEP_READ_SE = 9003;//获取序列号
	public static int STEP_READ_SN = 9014;//获取发行序列号
	public static int STEP_READ_FILE = 9005;//读取文件
	public static int STEP_VERIFY_PIN = 9006;//读PIN码
	// 圈存初始化
	public static int STEP_QC_INIT = 9008;
	public static int STEP_QC_INIT_MICMD = 9012;
	/**
	 * 9013 is also one of the tags NFCReader answers in readCard.
	 */
	public static int STEP_QC_MONEY = 9013;
	public static final int QC_STEP_CARD_BALANCE = 9027;
	public static int STEP_GET_RANDOM = 9017;
	public static int STEP_ENTER_3f00 = 9015;
	public static int STEP_ENTER_df01 = 9018;
	public static int STEP_ENTER_OBU_df01 = 9019;
	public static int STEP_OBU_CAR = 9020;
	public static final int GET_OBU_CAR_INFO = 9025;


	/**
	 * Commands are hex text with two characters per byte, so this one is 10 characters, or 5
	 * bytes.
	 */
	public static final String GET_RANDOM_NUM_CMD = "0084000004";
	// 获取发行序列号
	public static final String GET_SN_NUM_CMD = "00B0810a08";
	// 进入3F00
	public static final String GET_FILE_3F_CMD = "00a40000023f00";
	public static final String GET_OBU_DF_CMD = "00a4000002df01";
	// 获取3F00目录信息
	public static int GET_DF_3f00_FILE = 9021;
	public static final String GET_FILE15INFO_CMD = "00B095002B";
	// 获取15文件信息
	public static int GET_FILE15_INFO = 9022;
	public static final String GET_FILE16INFO_CMD = "00B0960037";
	// 获取16文件信息
	public static int GET_FILE16_INFO = 9023;
	// 获取卡片发行信息
	public static final String GET_SYS_INFO_CMD = "00B081001b";
	public static int GET_DF_SYS_INFO = 9024;
	public static final String IN_FILE_DF_CMD = "00A40000021001";
	public static final String GET_CAR_INFO_CMD = "00B400000A00000000000000004F00";


	public static String QUAN_INIT_CMD = "805000020B01";
	public static String CHECKPIN_CMD = "0020000006313233343536";
	/**
	 * Holds the same text as IN_FILE_DF_CMD.
	 */
	public static String READ_FILE_CMD = "00A40000021001";
	public static String GET_DEVICE_SE_CMD = "55000A010000000000000000005E";//获取设备序列号

	//获取钱包余额
	public static final String READ_CARD_BALANCE = "805C000204";

}
