package com.teltenex.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD卡工具类
 */
public class SDCardUtil {

    // 上传前临时保存图片的目录
    private static final String UPLOAD_DIR = "/ICDMS/upload/";

    private static int count = 0;

    /**
     * 把图片压成jpg存到SD卡，返回文件路径
     */
    public static synchronized String saveBitmap(Bitmap bitmap) throws FileNotFoundException {
        File dir = FileUtil.creatFolder(Environment.getExternalStorageDirectory().getPath() + UPLOAD_DIR);
        File file = new File(dir, System.currentTimeMillis() + "_" + (count++) + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getPath();
    }
}
