// 替身：代替 ShareSDK（第三方登录与分享）的微信朋友圈平台 WechatMoments。
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
