package com.teltenex.module.yousell.photo.util;

import java.util.ArrayList;

/**
 * 发布淘/晒时已选的图片，选图页和发布页共用
 */
public class Bimp {
    /**
     * 发布页网格已刷新到的图片数（SelectPhotoAdapter.loading 逐张加到与已选张数相同）
     */
    public static int max = 0;
    /**
     * 已选的图片
     */
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
