package com.lannovio.obusdk.user.api;

import com.lannovio.obusdk.data.ServiceStatus;

/**
 * 银联接口：EF04文件
 */
public interface UnionPayInterfaceApi {
    ServiceStatus readEF04();

    ServiceStatus writeEF04(String cmd);
}
