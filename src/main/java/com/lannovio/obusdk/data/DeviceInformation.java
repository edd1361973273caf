package com.lannovio.obusdk.data;

/**
 * Device information returned by ServiceControl.getDeviceInformation; no field is read here.
 */
public class DeviceInformation {
}
