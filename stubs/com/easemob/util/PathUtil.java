// 替身：代替环信（Easemob 2.x）聊天 SDK 的 PathUtil，本地图片、语音目录放在 java.io.tmpdir/easemob 下。
package com.easemob.util;

import java.io.File;

public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    private static File dir(String name) {
        File f = new File(new File(System.getProperty("java.io.tmpdir"), "easemob"), name);
        f.mkdirs();
        return f;
    }
}
