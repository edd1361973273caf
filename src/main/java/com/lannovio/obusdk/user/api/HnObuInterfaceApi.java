package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * 河南OBU接口：圈存、交易与ESAM指令
 */
public interface HnObuInterfaceApi {
    ServiceStatus loadCreditT0reqData(String cmd);

    ServiceStatus transA1(String amount);

    ServiceStatus newTransA1(String amount);

    ServiceStatus recentTransA1(String amount);

    ServiceStatus esamActive(String cmd);

    ServiceStatus getDeviceSE();

    ServiceStatus miwenCommand(String cmd ,String apduString);
}
