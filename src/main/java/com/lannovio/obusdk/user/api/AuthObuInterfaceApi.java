package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * 设备认证接口
 */
public interface AuthObuInterfaceApi {
    ServiceStatus shakeHand();

    ServiceStatus writeKey(String info,int index);

    ServiceStatus intAuthDev(int cardType,String eid,String cardId);
}
