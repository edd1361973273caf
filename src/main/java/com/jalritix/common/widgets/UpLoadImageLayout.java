/*
 * Compound view that lets the user pick one image from the camera or the photo album and then
 * shows it in place of the picker. initView inflates image_upload_layout, wires three click
 * listeners and starts with only the choose area visible. Tapping the choose area opens a
 * PicOrCamPop whose choice creates the matching PicHandle and opens it; the caller later hands the
 * returned Intent to setImage, which resolves the image path through that same picHandle and
 * displays it. The delete icon returns the view to the choose state.
 */
package com.jalritix.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalritix.common.R;
import com.jalritix.common.imageload.GlideImageloader;
import com.jalritix.common.util.Camera;
import com.jalritix.common.util.PhotoAlbum;
import com.jalritix.common.util.PicHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UpLoadImageLayout extends LinearLayout{
    private Context mContext;
    RelativeLayout rlChoosePic;
    RelativeLayout rlShowPic;
    ImageView iv_delete,iv_pic;
    private PicOrCamPop picOrCamPop;
    /**
     * Set by the chooser popup; setImage relies on it, so a choice must have been made first.
     */
    private PicHandle picHandle;
    /**
     * Path of the shown image, or null while none is shown.
     */
    private String imagePath;

    public UpLoadImageLayout(Context context) {
        super(context);
        initView(context);
    }

    public UpLoadImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public UpLoadImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without attaching so the root can be added explicitly below as this layout's
        // only child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_upload_layout, this, false);
        rlChoosePic = (RelativeLayout) view.findViewById(R.id.rl_choose_pic);
        rlChoosePic.setOnClickListener(choosePicClick);
        rlShowPic = (RelativeLayout) view.findViewById(R.id.rl_show_pic);
        rlShowPic.setVisibility(GONE);
        iv_delete = (ImageView) view.findViewById(R.id.delete);
        iv_delete.setOnClickListener(deletePic);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        iv_pic.setOnClickListener(picClick);
        addView(view);
    }
    private OnClickListener choosePicClick=new OnClickListener() {
        @Override
        public void onClick(View v) {
            picOrCamPop=new PicOrCamPop((Activity)mContext,new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.btn_cam) {
                        picHandle = new Camera(mContext);
                    } else if (id == R.id.btn_pic) {
                        picHandle = new PhotoAlbum(mContext);
                    }
                    picHandle.open();
                    picOrCamPop.dismiss();
                }
            });
            picOrCamPop.showAtLocation(rlChoosePic, Gravity.BOTTOM, 0, 0);
        }
    };
    private OnClickListener deletePic=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reverses setImage: the choose area returns, the image is cleared and imagePath goes
            // back to null.
            rlChoosePic.setVisibility(VISIBLE);
            rlShowPic.setVisibility(GONE);
            iv_pic.setImageBitmap(null);
            imagePath=null;
        }
    };
    public void setImage(Intent data) {
        rlShowPic.setVisibility(VISIBLE);
        rlChoosePic.setVisibility(GONE);
        // The picHandle from the last chooser selection interprets the Intent, so data must come
        // from the picker it opened.
        imagePath = picHandle.getPicImagePath(data);
        GlideImageloader.displayImage(imagePath,iv_pic);
    }
    private OnClickListener picClick=new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    private Bitmap decodeFile(File file) {
        try {
            // decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // First pass reads only the dimensions, without allocating pixels.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(file), null, o);

            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 30;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Halves both sides while each half stays at least 30; for a 400x300 image the sides
            // go 200x150, 100x75, 50x37, then 25 is below 30, so scale ends at 8.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE)
                    break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            // decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // Second pass decodes with the power-of-two sample size, giving about 1/scale of each
            // side; a missing file returns null.
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(file), null,
                    o2);
        } catch (FileNotFoundException e) {
        }
        return null;
    }

}
