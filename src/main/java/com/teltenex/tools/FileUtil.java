package com.teltenex.tools;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 创建文件夹（不存在时连同上级一起创建）
     */
    public static File creatFolder(String path) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
