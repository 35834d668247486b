// 替身：代替 ShareSDK（第三方登录与分享）的QQ空间平台 QZone。
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
