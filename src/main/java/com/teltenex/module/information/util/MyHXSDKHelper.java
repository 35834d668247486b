package com.teltenex.module.information.util;

import android.content.Context;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.teltenex.app.ICDMSApp;
import com.teltenex.module.information.MessageDB.MsgReceiver;

/**
 * 环信SDK帮助类：应用启动时初始化聊天
 */
public class MyHXSDKHelper {

    public boolean onInit(Context context) {
        EMChat.getInstance().init(context);
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setAcceptInvitationAlways(true);
        options.setUseRoster(false);
        options.setNotifyBySoundAndVibrate(!ICDMSApp.spfUtil.getNotDisturb());
        EMChat.getInstance().setAppInited();
        MsgReceiver.register();
        return true;
    }
}
