// 替身：代替 ShareSDK（第三方登录与分享）的微信好友平台 Wechat。
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
