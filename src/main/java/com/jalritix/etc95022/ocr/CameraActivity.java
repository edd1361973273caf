/*
 * Takes one photo with the system camera into a file named from the caller's extras and reports
 * success through the result code. onCreate builds the file path, creates the folder, and starts
 * the capture with a FileProvider URI that grants write access. onActivityResult checks that the
 * file got content, then finishes.
 */
package com.jalritix.etc95022.ocr;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照：请求系统相机把照片存到调用者给出的文件 outputFilePath/currentTime + "pic.jpg"，
 * 拍到照片时返回RESULT_OK
 */
public class CameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getIntent().getStringExtra("outputFilePath"));
        dir.mkdirs();
        // With outputFilePath "/x/ocr" and currentTime "123", the photo goes to /x/ocr/123pic.jpg.
        file = new File(dir, getIntent().getStringExtra("currentTime") + "pic.jpg");
        // After recreation the camera is already running, so it is not started again; the file is
        // still rebuilt from the same extras so onActivityResult can check it.
        if (savedInstanceState == null) {
            // The authority must match a provider declared as the package name plus
            // ".fileprovider", or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success needs a non-empty file as well as RESULT_OK, so a capture that wrote nothing
        // counts as cancelled.
        setResult(resultCode == RESULT_OK && file.length() > 0 ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
