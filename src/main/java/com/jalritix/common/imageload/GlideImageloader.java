/*
 * Loads an image URL into an ImageView with Glide; the two-argument form takes the context from
 * the view itself.
 */
package com.jalritix.common.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class GlideImageloader {

    public static void displayImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        displayImage(imageView.getContext(), url, imageView);
    }
}
