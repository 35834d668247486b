package com.teltenex.tools;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.teltenex.othermobile.SelectPicturesMobile;

import java.io.FileNotFoundException;

/**
 * 从选图返回的Intent里取出图片路径和图片
 */
public class PicturePathUtil {

    // 解码后的图片最长边不超过这个值
    private static final int MAX_SIDE = 1024;

    /**
     * 图库返回 content:// 或 file:// 的Uri；拍照只返回 extras 里的 "data" 缩略图，先存成文件
     */
    public static SelectPicturesMobile getPicturePath(Context context, Intent data) {
        SelectPicturesMobile mobile = new SelectPicturesMobile();
        if (data == null) {
            return mobile;
        }
        Uri uri = data.getData();
        String path = null;
        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else {
                Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                    cursor.close();
                }
            }
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            try {
                path = SDCardUtil.saveBitmap(photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (path != null) {
            mobile.setImagePath(path);
            mobile.setBitmap(decode(path));
        }
        return mobile;
    }

    // 按比例缩小解码，避免大图占满内存（选图页也用）
    public static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
