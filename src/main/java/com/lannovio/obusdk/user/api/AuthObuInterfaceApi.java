/*
 * Declares the OBU identity calls: handshake, serial and MAC read/write, key writing, version
 * reads and internal authentication. Each reports through a ServiceStatus.
 */
package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * Device identity and authentication commands.
 */
public interface AuthObuInterfaceApi {
    ServiceStatus shakeHand();

    ServiceStatus readSn();

    ServiceStatus writeSn(String sn);

    ServiceStatus readMac();

    ServiceStatus writeMac();

    ServiceStatus writeKey(String info, int index);

    ServiceStatus readVerId();

    ServiceStatus readVersion();

    ServiceStatus intAuthDev(int cardType, String eid, String cardId);
}
