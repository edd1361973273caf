/*
 * A synchronous reader contract in which each call returns its answer as a MingWen, and
 * isConnected may throw ErrorStateException.
 */
package com.jalritix.etc95022.reader;

import com.cgutech.bluetoothstatusapi.exception.ErrorStateException;

/**
 * 
 * @Description:读卡器的连接状态接口api 
 */
public interface Readerstatus {
	public MingWen isConnected() throws ErrorStateException;
	public MingWen getDeviceInfo(String name);
	public MingWen readCmd(Cmd cmd,int type,int step);
	public void disConnected();

}
