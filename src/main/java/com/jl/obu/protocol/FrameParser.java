/*
 * Decodes one received hex string according to the four-character command at positions 8 to 12.
 * Two command values publish data to OBUManager.RecData and drive BleManager's connect steps. Any
 * other value is read as a message header wrapping a Frame. That Frame is returned only if its id
 * equals Frame.lastId and its check byte verifies; otherwise the Integer 0 is returned.
 */
package com.jl.obu.protocol;

import android.util.Log;

import com.jl.obu.ble.BleManager;
import com.jl.obu.constants.Config;

import etc.obu.service.OBUManager;

/////////////////////////////// 本类用于处理接收消息的解析 ///////////////////////////////  


public class FrameParser {

	/** 卡类型 */
	public static String cardTypeA = "";

	public static String defaultStatus = "00";
	/** 设备ID */
	public static String deviceId = "";
	/** 卡号 */
	public static String cardNo = "";
	/** 发行方标识 */
	public static String issuer = "";
	/** 启用时间 */
	public static String cardTime = "";
	/** 当前余额 */
	public static String balance = "";
	/** 最后一帧 */
	public static String lastFrame = "";

	private static int frameState = 0; // 帧状态
	private static int frameFlag = 0; // 帧标识
	private static int maxFrameSize = 13; // 帧最大
								
	// rec data
	private static String recData = ""; // 接收数据
	
	private static int maxLength = 20;                
	private static int minLength = 1;
	
	private static Message2 gmsg = new Message2();
    
    /**
     * s needs at least 12 characters for the command test. Callers must test the result's type: a
     * Frame on success, the Integer 0 on rejection. The first two branches return an empty Frame.
     */
    public static Object parseFrame(String s) {
		Message2 msg;
		Frame f;
		Object o = 0;
		f = new Frame();
		msg = new Message2();

		
		if("2711".equals(s.substring(8, 12))){
			
			msg.setLength(s.substring(4, 8));
			msg.setCommand(s.substring(8, 12));
			msg.setParam(s.substring(12, 16));
			msg.setPayload(s.substring(16, s.length()));
			
			// Keeps the param field plus the last 12 characters (six bytes) of s.
			recData = s.substring(12, 16)+s.substring(s.length()-12, s.length());
			OBUManager.RecData = recData;
			BleManager.getInstance().runConnectStep(1, 8);
		}else if("2713".equals(s.substring(8, 12))){
			OBUManager.RecData = s;
			//返回当前指令执行结果
			BleManager.getInstance().runConnectStep(1, 9);
			
			BleManager.getInstance().macVerified = true;
		}else{
			msg.setLength(s.substring(4, 8));
			msg.setCommand(s.substring(8, 12));
			msg.setParam(s.substring(12, 16));
			msg.setExtra(s.substring(16, 24));
			
			// The last six characters form the tail. The payload between extra and tail holds the
			// frame, so it must have at least ten characters.
			msg.setPayload(s.substring(24, s.length()-6));
			msg.setTail(s.substring(s.length()-6, s.length()));
			
			f.setType(msg.getPayload().substring(0, 2));
			f.setId(msg.getPayload().substring(2, 4));
			f.setHeader(msg.getPayload().substring(4, 6));
			f.setLength(msg.getPayload().substring(6, 8));

			f.setBody(msg.getPayload().substring(8, msg.getPayload().length()-2));
			f.setCheck(msg.getPayload().substring(msg.getPayload().length()-2, msg.getPayload().length()));
			
			
			
			if(!Frame.lastId.equals(f.getId())){
				Log.e(Config.logName, "dedao:" + f.getId() + "olde" + Frame.lastId);
				return 0;
			}
			
			// An empty check skips verification, because parsing an empty check would throw.
			if (!f.getCheck().isEmpty() && !f.verifyCheck()) {
				Log.e(Config.logName, "校验不正确:" + f.checkedPart());
				return 0;
			}
		}
		o = f;
		return o;
	}

    /**
     * Clears only the shared gmsg's block list and its cursor and retry count.
     */
    public static void reset() {
		gmsg.clear();
	}

}
