// 替身：代替 ShareSDK（第三方登录与分享）的 ShareSDK 入口：initSDK 与按名字取平台（微信、朋友圈、QQ、QQ空间）。
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            if (Wechat.NAME.equals(name)) {
                p = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                p = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                p = new QQ();
            } else if (QZone.NAME.equals(name)) {
                p = new QZone();
            } else {
                return null;
            }
            PLATFORMS.put(name, p);
        }
        return p;
    }
}
