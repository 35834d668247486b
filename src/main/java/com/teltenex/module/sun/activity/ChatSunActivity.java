package com.teltenex.module.sun.activity;

import com.teltenex.http.URL;

import com.teltenex.app.ICDMSApp;
import com.teltenex.module.information.activity.ChatActivity;
import com.loopj.android.http.RequestParams;

/**
 * 和晒单的作者聊天（没有宝贝，goodsId 为 -1）。extra "OtherUserId" 是对方的用户 id；
 * 收发、记录、上传和 ChatActivity 一样，只是聊天对象从 loadChatClientUser.do 读
 */
public class ChatSunActivity extends ChatActivity {

	@Override
	protected void loadChatUser() {
		RequestParams params = new RequestParams();
		params.put("userId", ICDMSApp.userId);
		params.put("otherUserId", getIntent().getLongExtra("OtherUserId", 0));
		loadChatUser(URL.SUNCHAT, params);
	}
}
