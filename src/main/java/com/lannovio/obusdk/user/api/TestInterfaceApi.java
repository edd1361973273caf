package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * Device test commands: battery, log switch, test load and purchase.
 */
public interface TestInterfaceApi {
    ServiceStatus readElectricity();

    ServiceStatus logSwitch(boolean isCloseLog);

    ServiceStatus transferCard(int transferAmount);

    ServiceStatus purchaseCard(int consumeAmount);
}
