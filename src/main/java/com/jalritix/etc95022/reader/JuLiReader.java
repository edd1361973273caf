/*
 * Implements the Reader calls over an OBUManager that each instance creates for itself, connecting
 * by device name and address. readCmd does no link-state check. Plain commands are framed as "01",
 * then a byte-length field, then the command. Encrypted ones are "03" followed by length-prefixed
 * hex parts. A successful reply is cut at the markers 明文 and 签名内容 into a "plain&signature" string
 * for MingWen, and readCmd reports each failure under STEP_READ_FILE whatever step is passed.
 */
package com.jalritix.etc95022.reader;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.util.Base64;
import android.util.Log;

import com.jalritix.common.util.HexBytes;
import com.jalritix.common.util.LogUtils;

import etc.obu.service.OBUManager;
import etc.obu.service.ServiceStatus;

public class JuLiReader extends Reader {

	public OBUManager obuMan = null;
	private String mDeviceAddress;
	private BluetoothDevice dev;

	public JuLiReader(Activity context, BluetoothDevice dev) {
		super(context);
		this.mDeviceAddress = dev.getAddress();
		this.dev = dev;
		// Each reader owns a separate OBUManager built from the activity context.
		this.obuMan = new OBUManager(this.context);
	}

	@Override
	public MingWen isConnected() {
		if (obuMan == null || mDeviceAddress == null) {
			return null;
		}
		ServiceStatus status = null;
		try {
			status = obuMan.connectDevice(dev.getName(), dev.getAddress());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// A null status simply returns null, and no disconnect is attempted.
		if (status == null) {
			return null;
		}
		LogUtils.i("聚利连接结果：：" + status.getServiceInfo() + "====code===" + status.getServiceCode());
		if (status.getServiceCode() != 0) {
			return null;
		}
		return new MingWen(status.getServiceCode() + "");
	}

	@Override
	public MingWen getDeviceInfo(String deviceName) {
		ServiceStatus status = null;
		try {
			status = obuMan.getDeviceSE();
			Log.e("获取设备序列号返回码", "code " + status.getServiceCode());
			if (status.getServiceCode() == 0) {
				LogUtils.i("获取设备序列号返回内容 " + status.getServiceCode());
				return new MingWen(status.getServiceInfo());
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
		LogUtils.i("聚利发送的指令：：" + (cmd != null ? cmd.getCmd() : null));
		if (obuMan == null) {
			currentFail(-1, "操作失败!");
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
		// len_str is the command's byte count. For example, "0084000004" has 10 characters, so 5
		// is passed to desToHex. Only the plain channels use it.
		String len_str = HexBytes.desToHex(cmd.getCmd().length() / 2, 2);
		try {
			if (type == 0) {
				// PICC明文
				status = obuMan.TransMingwenCommand("A3","01" + len_str + cmd.getCmd(), cmd.getCmd().length() / 2);
			} else if (type == 1) {
				// PICC密文
				String send = "";
				String[] miwens = cmd.getCmd().split(":");
				for (String string : miwens) {
					LogUtils.i("获得的加密数据::" + string);
					byte[] miwenByte = Base64.decode(string.getBytes(), Base64.DEFAULT);

					String jiemi = HexBytes.bytes2Hex(miwenByte, miwenByte.length);
					// 加上解密后数据的长度
					String strlen16 = HexBytes.desToHex(jiemi.length() / 2, 2);
					LogUtils.i("揭秘数据::" + jiemi);
					LogUtils.i("解密数据的长度16进制" + strlen16);
					send += strlen16 + jiemi;
				}
				// len counts the bytes of the length-prefixed parts, not the "03" that is
				// prepended when sending.
				int len = send.length() / 2;
				status = obuMan.transMiwenCommand(len, "03" + send);
			} else if (type == 2) {
				// ESAM明文
				status = obuMan.transESAMMingwenCommand("01"+len_str+ cmd.getCmd());
			} else if (type == 3) {
				// ESAM密文
				String send = "";
				String[] miwens = cmd.getCmd().split(":");
				for (String string : miwens) {
					LogUtils.e("获得的加密数据::" + string);
					byte[] miwenByte = Base64.decode(string.getBytes(), Base64.DEFAULT);
					String jiemi = HexBytes.bytes2Hex(miwenByte, miwenByte.length);
					// 加上解密后数据的长度
					String strlen16 = HexBytes.desToHex(jiemi.length() / 2, 2);
					LogUtils.i("揭秘数据::" + jiemi);
					LogUtils.i("解密数据的长度16进制" + strlen16);
					send += strlen16 + jiemi;
				}
				LogUtils.e("写卡：：：：03" + send);
				status = obuMan.transESAMMiwenCommand("03" + send);
			}

		} catch (Exception e) {
			// Exceptions and failed replies are both tagged STEP_READ_FILE (9005), so the step
			// argument never reaches currentFail.
			currentFail(ReaderConst.STEP_READ_FILE, "读取指令异常");
			return null;
		}
		if (status != null && status.getServiceCode() == 0) {
			// The markers are 2 and 4 characters long, hence the offsets. For "明文ABCD签名内容EF" this
			// yields "ABCD&EF", which MingWen later splits at '&'.
			int mingwenIndex = status.getServiceInfo().indexOf("明文");
			int siganIndex = status.getServiceInfo().indexOf("签名内容");
			String mingwen = status.getServiceInfo().substring(mingwenIndex + 2, siganIndex);
			String siqnan = status.getServiceInfo().substring(siganIndex + 4);
			return new MingWen(mingwen + "&" + siqnan);
		}
		currentFail(ReaderConst.STEP_READ_FILE, "获取指令信息失败:" + (status != null ? status.getServiceInfo() : null));
		return null;
	}

	@Override
	public void disConnected() {
		ServiceStatus status = obuMan.disconnectDevice();
		// A failure is logged with the service text and otherwise ignored.
		if (status.getServiceCode() != 0) {
			LogUtils.e("聚利：：断开失败"+ status.getServiceInfo());
		}
	}

}
