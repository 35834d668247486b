// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMChat（SDK 初始化）。进程内的替身无需连接，初始化什么也不做。
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setAppInited() {
    }
}
