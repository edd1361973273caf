/*
 * Opens the system camera so that it writes a JPEG, named by timestamp, into the app's picture
 * directory through a FileProvider, and returns that file's path.
 */
package com.jalritix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照取图：照片存到应用的图片目录
 */
public class Camera implements PicHandle {
    private final Context context;
    private final File file;

    public Camera(Context context) {
        this.context = context;
        // The name is fixed at construction, so repeated open calls on one instance write to the
        // same file.
        file = new File(FileUtil.getSaveFilePath(context), DateUtils.getCurrentDate2() + ".jpg");
    }

    @Override
    public void open() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".fileprovider" and must match the app's declared
        // provider. The context must be an Activity because of the cast below.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, REQUEST_PIC);
    }

    @Override
    public String getPicImagePath(Intent data) {
        // The result Intent is ignored: with EXTRA_OUTPUT set, the photo is in file.
        return file.getAbsolutePath();
    }
}
