/*
 * Returns the app's external pictures directory, or an internal "pictures" folder when external
 * storage isn't available, creating it if needed.
 */
package com.jalritix.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtil {

    /** 应用保存图片的目录 */
    public static File getSaveFilePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }
}
