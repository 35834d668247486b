// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMGroupManager。app 没有群聊，加载群组什么也不做。
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
    }
}
