// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMConversation，一个用户与另一用户的会话（消息按时间先后、未读数）。
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    EMConversation(String userName) {
        this.userName = userName;
    }

    /** 会话对方的用户名 */
    public String getUserName() {
        return userName;
    }

    public void addMessage(EMMessage message) {
        for (EMMessage m : messages) {
            if (m.getMsgId().equals(message.getMsgId())) {
                return;
            }
        }
        messages.add(message);
        if (message.isUnread()) {
            unreadMsgCount++;
        }
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getMsgCount() {
        return messages.size();
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void resetUnreadMsgCount() {
        unreadMsgCount = 0;
        for (EMMessage m : messages) {
            m.setUnread(false);
        }
    }
}
