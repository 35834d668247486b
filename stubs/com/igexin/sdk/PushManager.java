// 替身：代替个推（Getui）推送 SDK 的 PushManager，只有代码调用的 getInstance().initialize，不做推送。
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
