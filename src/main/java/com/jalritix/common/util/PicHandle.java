/*
 * Shared contract for picture sources: open starts the pick, and its result comes back under
 * REQUEST_PIC.
 */
package com.jalritix.common.util;

import android.content.Intent;

/**
 * 取图方式：打开拍照或相册，再从返回的Intent得到图片路径
 */
public interface PicHandle {
    int REQUEST_PIC = 201;

    void open();

    String getPicImagePath(Intent data);
}
