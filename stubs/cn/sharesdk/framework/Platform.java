// 替身：代替 ShareSDK（第三方登录与分享）的 Platform。授权、取用户资料、分享都在主线程上回报监听 onComplete；
// 用户资料是这台设备在该平台的身份：用户 id 取系统属性 icdms.sso.<平台名小写>.id（如 icdms.sso.qq.id、
// icdms.sso.wechat.id），没设时是由平台名与设备指纹算出的固定 id；昵称、头像地址、性别按各平台的字段名给出。
package cn.sharesdk.framework;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        complete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** 取用户资料：微信给 openid/nickname/headimgurl/sex，QQ 给 nickname/figureurl_qq_2/figureurl_2/gender */
    public void showUser(String account) {
        String id = System.getProperty("icdms.sso." + name.toLowerCase() + ".id", deviceId());
        // 头像地址的倒数第二段是用户 id（QQ 的 figureurl 就是这样）
        String icon = System.getProperty("icdms.ip", "http://127.0.0.1") + "/sso/" + name + "/" + id + "/100";
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("nickname", name + "用户" + id.substring(Math.max(0, id.length() - 4)));
        if (name.startsWith("Wechat")) {
            res.put("openid", id);
            res.put("headimgurl", icon);
            res.put("sex", 1);
        } else {
            res.put("figureurl_qq_2", icon);
            res.put("figureurl_2", icon);
            res.put("gender", "男");
        }
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    /** 这台设备在该平台的固定 id */
    private String deviceId() {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((name + ":" + Build.FINGERPRINT).getBytes("UTF-8"));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 分享的内容 */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
