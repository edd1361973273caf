/*
 * Reads a card response hex string and hands its result to BleManager's command steps through
 * OBUManager.RecData, using one shared instance from getInstance. The first two characters choose
 * the path, and the next two are read as a status code.
 */
package com.jl.obu.response;

import android.util.Log;

import com.jl.obu.ble.BleManager;
import com.jl.obu.constants.Config;

import etc.obu.service.CardInformation;
import etc.obu.service.EncodingUtil;
import etc.obu.service.OBUManager;

/**
 * 解析卡片指令响应
 */
public class CardReader {

	private boolean isNeedParsing;
	private String lastCmd = "";
	public static String lastData = "";// accept data

	public String errorMessage = "";
	public String cardID = "";
	public String cardNo = "";
	public String extraData = "";

	// mac地址
	public final String mac = "010203040506";
	// 密钥索引
	public String id = "00000001"; // key id
	// 文件key
	public String fileKey = "00000001"; // file encrypted key
	// 文件标记
	public String signByte = "0000"; // file tag
	// 卡内余额
	public String cardLeft = "00000000"; // card left
	// 卡内启用时间
	public String timeStamp = "00000000"; // card time stamp
	// 卡信息数据
	public CardInformation cardInfo = null;

	public String lastResponse = "";

	public int status = -1;

	public String errorMsg = "";

	
	/**
	 * For B2 with status 00, the ASCII text from character 12 is read, and the digits after its
	 * last dot set Config.level. A value from 1010 to 1020 gives 2; any other value, or any parse
	 * failure, gives 1. For example, text ending in .1015 gives level 2. B2 with a status other
	 * than 00 or CF does nothing.
	 */
	public void parseResponse(String c) {
		Log.e(Config.logName,"解析后实际数据---> " + c);
		this.isNeedParsing = false;
		if ("B2".equals(c.substring(0,2))) {
			if ("00".equals(c.substring(2,4))) {

				try {
					String stringToParse = EncodingUtil.asciiToString2(c.substring(12));
					long version = Long.parseLong(stringToParse.substring(stringToParse.lastIndexOf(".")+1));
				
				    if (1010 <= version && version <= 1020) {
				    	Config.level= 2;
					} else {
						Config.level = 1;
					}
				    Log.e(Config.logName,"卡复位设备类型---> " + stringToParse+"version = "+version);
				} catch (Exception e) {
					e.printStackTrace();
					Config.level = 1;
				}

				OBUManager.RecData = c.substring(2, 4);
				BleManager.getInstance().runCommandStep(1, 3);
			} else if("CF".equals(c.substring(2,4))){				
				OBUManager.RecData = c.substring(2, 4);
				BleManager.getInstance().runCommandStep(1, 3);
			}
		} else {
			// Other responses are passed on whole: status 00 goes to step 3 and any other status
			// to step 8.
			if ("00".equals(c.substring(2,4))) {				
				OBUManager.RecData = c;
				BleManager.getInstance().runCommandStep(1, 3);
			}else{
				OBUManager.RecData = c;
				BleManager.getInstance().runCommandStep(1, 8);
			}
		}
		


	}


	/*******************************/
	private static CardReader instance = null;

	/**
	 * Created on the first call; the lock with a second null test stops two threads from each
	 * creating one.
	 */
	public static CardReader getInstance() {

		if (null == instance) {
			synchronized (CardReader.class) {
				if (null == instance) {
					instance = new CardReader();
				}
			}
		}
		return instance;
	}
}
