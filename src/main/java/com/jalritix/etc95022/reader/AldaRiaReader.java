/*
 * Uses a wjOBU service object to connect a Bluetooth device, read its SE number and relay card
 * commands for the Reader base class. Each service call yields a ServiceStatus in which
 * ServiceCode 0 means success. A successful ServiceInfo is wrapped in a MingWen, and failures
 * return null. readCmd checks link state through isConn before it looks at the command. It then
 * picks one of four channels by type, and for the encrypted channels it re-encodes colon-separated
 * Base64 parts as length-prefixed hex.
 */
package com.jalritix.etc95022.reader;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;

import aldaria.etc.obu.service.ServiceStatus;
import aldaria.etc.obu.service.wjOBU;

public class AldaRiaReader extends Reader {

	private wjOBU obuMan = null;
	private String mDeviceAddress;
	private BluetoothDevice dev;

	/**
	 * dev must be non-null, because its address is read at once.
	 */
	public AldaRiaReader(Context context, BluetoothDevice dev) {
		super(context);
		this.mDeviceAddress = dev.getAddress();
		this.dev = dev;
		// getInstance gives one shared wjOBU, so all AldaRiaReader objects drive the same
		// connection.
		this.obuMan = wjOBU.getInstance();
	}

	@Override
	public MingWen isConnected() {
		
		if (obuMan == null || mDeviceAddress == null) {
			return null;
		}
		ServiceStatus status = null;
		try {
			status = obuMan.connectDevice(dev, context);		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// A missing status is treated as a broken link and torn down, while a nonzero code below
		// returns null without disconnecting.
		if (status == null) {
			disConnected();
			return null;
		}
		LogUtils.i("万集连接结果：：" + status.ServiceInfo + "====code===" + status.ServiceCode);
		if (status.ServiceCode != 0) {
			return null;
		}
		// On success the MingWen holds the code as text, which is always "0" here.
		return new MingWen(status.ServiceCode + "");
	}

	/****
	 * 获取设备信息
	 */
	@Override
	public MingWen getDeviceInfo(String address) {
		ServiceStatus status = null;
		try {
			status = obuMan.getDeivceSE();
			Log.e("获取设备序列号返回码", "code " + status.ServiceCode);
			// A nonzero code and an exception both report STEP_READ_SE (9003) before returning
			// null.
			if (status.ServiceCode == 0) {
					LogUtils.i("获取设备序列号返回内容 "+ status.ServiceInfo);
					return new MingWen(status.ServiceInfo);
			} else {
				currentFail(ReaderConst.STEP_READ_SE, "获取SE失败，请重试");
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			currentFail(ReaderConst.STEP_READ_SE, "获取SE失败，请重试");
			return null;
		}
	}

	@Override
	public MingWen readCmd(Cmd cmd, int type, int step) {
		LogUtils.i("万集发送的指令：：" + cmd+":::tag::"+step);
		if (obuMan == null) {
			currentFail(-1, "操作失败!");
			return null;
		}
		// Link state is checked before the command is validated, so a null cmd on a dropped link
		// reports the disconnect. These precondition failures use step -1, not the caller's step.
		int connState = isConn();
		if(1 == connState){
			currentFail(-1, "读卡器断开连接！");
			return null;
		}
		if(2 == connState){
			currentFail(-1, "读卡器电量过低！");
			return null;
		}
		if (cmd == null) {
			currentFail(-1, "指令无效");
			return null;
		}
		if (!cmd.lengthIsTrue()) {
			currentFail(-1, "指令长度不正确");
			return null;
		}
	
		ServiceStatus status = null;
		try {
			if (type == 0) {
				LogUtils.e("PICC明文通道：：："+cmd.getCmd());
				status = obuMan.TransMingwenCommand("10", cmd.getCmd(), cmd.getCmdLength());
			} else if (type == 1) {
				// PICC密文通道
				String miwen = "";
				// Each colon-separated part is Base64-decoded and sent as hex, preceded by
				// desToHex of its byte count. For example, the part "AQID" decodes to 3 bytes,
				// which gives 6 hex characters prefixed by the length 3.
				String[] miwens = cmd.getCmd().split(":");
				for (String string : miwens) {
					LogUtils.i("获得的加密数据::" + string);
					byte[] miwenByte = Base64.decode(string.getBytes(), Base64.DEFAULT);

					String jiemi = HexBytes.bytes2Hex(miwenByte, miwenByte.length);
					// 加上解密后数据的长度
					String strlen16 = HexBytes.desToHex(jiemi.length() / 2, 2);
					LogUtils.i("揭秘数据::" + jiemi);
					LogUtils.i("解密数据的长度16进制" + strlen16);
					miwen += strlen16 + jiemi;
				}
				LogUtils.e("PICC密文通道指令：：："+ miwen );
				status = obuMan.TransMiwenCommand(miwen);

			} else if (type == 2) {
				// ESAM明文通道
				LogUtils.e("ESAM明文：：："+cmd.getCmd());
				status = obuMan.TransMingwenCommand("20", cmd.getCmd(), cmd.getCmdLength());
			} else if (type == 3) {
				// ESAM密文通道
				String miwen = "";
				String[] miwens = cmd.getCmd().split(":");
				for (String string : miwens) {
					LogUtils.e("获得的加密数据::" + string);
					byte[] miwenByte = Base64.decode(string.getBytes(), Base64.DEFAULT);

					String jiemi = HexBytes.bytes2Hex(miwenByte, miwenByte.length);
					// 加上解密后数据的长度
					String strlen16 = HexBytes.desToHex(jiemi.length() / 2, 2);
					LogUtils.i("揭秘数据::" + jiemi);
					LogUtils.i("解密数据的长度16进制" + strlen16);
					miwen += strlen16 + jiemi;
				}
				LogUtils.e("ESAM密文：：："+miwen);
				// The length passed is the byte count of the whole frame, length prefixes
				// included.
				status = obuMan.TransESAMMiwenCommand(miwen.length()/2, miwen);
			}

		} catch (Exception e) {
			currentFail(step, "读取指令异常");
			return null;
		}
		// A type outside 0 to 3 leaves status null and ends in the failure report below, tagged
		// with the caller's step.
		if (status != null && status.ServiceCode == 0) {
			return new MingWen(status.ServiceInfo);
		}
		currentFail(step, "获取指令信息失败:" + (status != null ? status.ServiceInfo : null));
		return null;
	}

	@Override
	public void disConnected() {
		ServiceStatus status = obuMan.disconnectDevice();
		// A failed disconnect is only logged, and callers get no signal.
		if (status.ServiceCode != 0) {
			LogUtils.e("万集：：断开失败"+ status.ServiceCode);
		}
	}

	/**
	 * 查询电量状态~0-true，  1-false  2-low
	 * */
	private int isConn() {
		ServiceStatus mSearchStatus;
		mSearchStatus = obuMan.searchBleStatus();
		int mCode = mSearchStatus.ServiceCode;
		String mInfo = mSearchStatus.ServiceInfo;
		LogUtils.e("获取电量。。。。");
		// Any info other than the three known words, and any nonzero code, counts as disconnected
		// (1).
		if (0 == mCode) {
			if ("true".equals(mInfo)) {
				return 0;
			} else if ("false".equals(mInfo)) {
				return 1;
			} else if ("low".equals(mInfo)) {
				return 2;
			}
		} else {
			return 1;
		}
		
		return 1;
		
	}
}
