/*
 * Implements PicHandle for the gallery: open launches the system image picker, and getPicImagePath
 * turns the Intent that comes back into the picked image's content URI text.
 */
package com.jalritix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 相册取图：返回所选图片的地址
 */
public class PhotoAlbum implements PicHandle {
    private final Context context;

    public PhotoAlbum(Context context) {
        this.context = context;
    }

    @Override
    public void open() {
        // The context must be an Activity or the cast fails; the result arrives in that activity's
        // onActivityResult under REQUEST_PIC.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) context).startActivityForResult(intent, REQUEST_PIC);
    }

    @Override
    public String getPicImagePath(Intent data) {
        // Gives the content URI as text, not a file path, and null when nothing was picked.
        return data == null || data.getData() == null ? null : data.getData().toString();
    }
}
