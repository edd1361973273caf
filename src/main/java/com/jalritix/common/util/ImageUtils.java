/*
 * Decodes an image file at a power-of-two sample size, then re-encodes it as JPEG, lowering the
 * quality until it fits a byte limit.
 */
package com.jalritix.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 300 * 1024;

    /** 按路径解码图片，缩小并压缩成JPEG；解码失败时返回空数组 */
    public static byte[] compressImage3(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only pass reads the size without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a longest side of 4000 px goes 4000, then 2000, then 1000, giving a sample size
        // of 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap == null) {
            return out.toByteArray();
        }
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 by 10 to 30; the result at 30 is returned even if it is still
        // over 300 KB.
        while (out.size() > MAX_BYTES && quality > 30) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
