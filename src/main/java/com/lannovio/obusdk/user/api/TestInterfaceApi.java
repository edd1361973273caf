package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * 设备测试接口
 */
public interface TestInterfaceApi {
    ServiceStatus readSn();

    ServiceStatus writeSn(String sn);

    ServiceStatus readMac();

    ServiceStatus writeMac();

    ServiceStatus readVerId();

    ServiceStatus readVersion();

    ServiceStatus readElectricity();

    ServiceStatus logSwitch(boolean isCloseLog);

    ServiceStatus transferCard(int transferAmount);

    ServiceStatus purchaseCard(int consumeAmount);
}
