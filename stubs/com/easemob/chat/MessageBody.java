// 替身：代替环信（Easemob 2.x）聊天 SDK 的 MessageBody，消息体的基类。
package com.easemob.chat;

public abstract class MessageBody {
}
