package com.teltenex.module.yousell.photo.util;

import android.graphics.Bitmap;

/**
 * 一张已选的图片
 */
public class ImageItem {

    private Bitmap bitmap;

    public ImageItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
