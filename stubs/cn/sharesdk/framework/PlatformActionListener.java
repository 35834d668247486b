// 替身：代替 ShareSDK（第三方登录与分享）的 PlatformActionListener，授权、取用户资料、分享的结果回调。
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
