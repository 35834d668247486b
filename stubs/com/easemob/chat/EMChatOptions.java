// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMChatOptions。进程内的替身不用这些选项，只收下设置。
package com.easemob.chat;

public class EMChatOptions {

    public void setUseRoster(boolean useRoster) {
    }

    public void setAcceptInvitationAlways(boolean always) {
    }

    public void setNotifyBySoundAndVibrate(boolean notify) {
    }
}
