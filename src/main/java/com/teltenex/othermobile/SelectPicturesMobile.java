package com.teltenex.othermobile;

import android.graphics.Bitmap;

/**
 * 选中的图片：文件路径和解码后的图片
 */
public class SelectPicturesMobile {

    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
