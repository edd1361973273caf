package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * Access to the OBU's EF04 file.
 */
public interface UnionPayInterfaceApi {
    ServiceStatus readEF04();

    ServiceStatus writeEF04(String cmd);
}
