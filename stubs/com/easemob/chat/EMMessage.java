// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMMessage，一条单聊消息（类型、消息体、收发双方、时间、扩展属性）。
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public Direct direct;
    public Status status = Status.CREATE;

    private final Type type;
    private MessageBody body;
    private String from;
    private String to;
    private String msgId;
    private long msgTime;
    private boolean unread;
    private Map<String, Object> attributes = new HashMap<String, Object>();

    private EMMessage(Type type) {
        this.type = type;
    }

    /** 新建一条要发出的消息，发送人是当前登录的用户 */
    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type);
        m.direct = Direct.SEND;
        m.from = EMChatManager.getInstance().getCurrentUser();
        m.msgId = UUID.randomUUID().toString();
        m.msgTime = System.currentTimeMillis();
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = createSendMessage(Type.TXT);
        m.addBody(new TextMessageBody(content));
        m.setReceipt(username);
        return m;
    }

    /** 收件人手里的那一份：同一 id、消息体和属性，方向为接收、未读 */
    EMMessage copyForReceiver() {
        EMMessage m = new EMMessage(type);
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        m.body = body;
        m.from = from;
        m.to = to;
        m.msgId = msgId;
        m.msgTime = msgTime;
        m.unread = true;
        m.attributes = new HashMap<String, Object>(attributes);
        return m;
    }

    public void setReceipt(String username) {
        to = username;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (v == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return v.toString();
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object v = attributes.get(name);
        return v == null ? defaultValue : v.toString();
    }

    public int getIntAttribute(String name) throws EaseMobException {
        Object v = attributes.get(name);
        if (v == null) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        try {
            return Integer.parseInt(v.toString());
        } catch (NumberFormatException e) {
            throw new EaseMobException("attribute " + name + " is not an int");
        }
    }

    public int getIntAttribute(String name, int defaultValue) {
        try {
            return getIntAttribute(name);
        } catch (EaseMobException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
