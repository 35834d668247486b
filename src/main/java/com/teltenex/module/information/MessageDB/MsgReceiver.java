package com.teltenex.module.information.MessageDB;

import com.teltenex.app.ICDMSApp;
import com.teltenex.module.information.activity.ChatActivity;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 全局收消息：没有打开对应聊天页时，收到的消息存为未读（打开的聊天页自己存为已读），并更新未读总数
 */
public class MsgReceiver implements EMEventListener {
	private static MsgReceiver receiver;

	/** 应用启动时注册一次 */
	public static synchronized void register() {
		if (receiver == null) {
			receiver = new MsgReceiver();
			EMChatManager.getInstance().registerEventListener(receiver,
					new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = (EMMessage) event.getData();
		if (ChatActivity.isShowing(message)) {
			return;
		}
		MsgOperation.addMessage(message);
		ICDMSApp.messagenumber = MsgOperation.queryNumber();
	}
}
