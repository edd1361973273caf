/*
 * Load, issuing and secure-module calls, each reporting through ServiceStatus. The three TransA1
 * variants share one String parameter.
 */
package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * Load and issuing commands through the OBU's secure module.
 */
public interface HnObuInterfaceApi {
    ServiceStatus loadCreditT0reqData(String cmd);

    ServiceStatus transA1(String amount);

    ServiceStatus newTransA1(String amount);

    ServiceStatus recentTransA1(String amount);

    ServiceStatus esamActive(String cmd);

    ServiceStatus getDeviceSE();

    ServiceStatus miwenCommand(String cmd, String apduString);
}
