package com.lannovio.obusdk.data;

/**
 * 设备信息
 */
public class DeviceInformation {
}
