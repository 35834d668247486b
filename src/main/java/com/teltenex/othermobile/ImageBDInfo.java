package com.teltenex.othermobile;

import java.io.Serializable;

/**
 * 被点击的缩略图在屏幕上的位置和大小，看大图时从这里放大
 */
public class ImageBDInfo implements Serializable {

    public int x;
    public int y;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "ImageBDInfo{x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + "}";
    }
}
