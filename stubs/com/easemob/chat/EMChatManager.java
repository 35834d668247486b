// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMChatManager，进程内的聊天：任何用户名、密码都能登录（记下当前用户），
// 会话按（用户, 对方）存放在本进程里；发出的消息存进发送人的会话，并投进收件人的会话（未读 +1），收件人正登录时
// 通知已注册的监听，不在线的在他登录后通知。图片、语音文件复制到系统属性 icdms.chatfiles.dir 指的目录（默认 java.io.tmpdir/chatfiles），
// 远程地址是聊天文件设置 URL.CHATFILES（系统属性 icdms.chatfiles）加文件名；设了 icdms.chatfiles 时文件也 PUT 到那里。
// 回调与事件都在主线程上发出。
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.teltenex.http.URL;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    /** 进程内的聊天服务器：用户名 → (对方用户名 → 会话) */
    private final Map<String, Map<String, EMConversation>> users = new HashMap<String, Map<String, EMConversation>>();
    /** 监听 → 关心的事件（null 为全部） */
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final EMChatOptions chatOptions = new EMChatOptions();
    private String currentUser;
    /** 收件人不在线时收到的消息，登录时再通知监听 */
    private final Map<String, List<EMMessage>> offline = new HashMap<String, List<EMMessage>>();

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        currentUser = username;
        post(new Runnable() {
            public void run() {
                callback.onSuccess();
                // 和真的 SDK 一样，登录后推送不在线时收到的消息
                List<EMMessage> missed;
                synchronized (EMChatManager.this) {
                    missed = offline.remove(username);
                }
                if (missed != null) {
                    for (EMMessage m : missed) {
                        notifyNewMessage(m);
                    }
                }
            }
        });
    }

    public void logout() {
        currentUser = null;
    }

    public void logout(final EMCallBack callback) {
        logout();
        post(new Runnable() {
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /** 会话都在内存里，无需加载 */
    public void loadAllConversations() {
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** 当前用户与 username 的会话，没有就新建 */
    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = users.get(currentUser);
        return mine == null ? new Hashtable<String, EMConversation>() : new Hashtable<String, EMConversation>(mine);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation c : getAllConversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        listeners.put(listener, null);
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** 发送：先存进发送人的会话，文件存好后投给收件人，再回调 */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        if (message.getFrom() == null) {
            message.setFrom(currentUser);
        }
        message.status = EMMessage.Status.INPROGRESS;
        synchronized (this) {
            conversation(message.getFrom(), message.getTo()).addMessage(message);
        }
        new Thread(new Runnable() {
            public void run() {
                String error = null;
                try {
                    storeFile(message.getBody());
                } catch (IOException e) {
                    error = e.toString();
                }
                final String failure = error;
                post(new Runnable() {
                    public void run() {
                        if (failure != null) {
                            message.status = EMMessage.Status.FAIL;
                            if (callback != null) {
                                callback.onError(-1, failure);
                            }
                            return;
                        }
                        message.status = EMMessage.Status.SUCCESS;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        deliver(message);
                    }
                });
            }
        }).start();
    }

    /** 把消息投进收件人的会话；收件人正登录时通知监听 */
    private void deliver(EMMessage message) {
        EMMessage received = message.copyForReceiver();
        synchronized (this) {
            conversation(message.getTo(), message.getFrom()).addMessage(received);
            if (message.getTo() == null || !message.getTo().equals(currentUser)) {
                if (!offline.containsKey(message.getTo())) {
                    offline.put(message.getTo(), new ArrayList<EMMessage>());
                }
                offline.get(message.getTo()).add(received);
                return;
            }
        }
        notifyNewMessage(received);
    }

    private void notifyNewMessage(EMMessage received) {
        List<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>> targets;
        synchronized (this) {
            targets = new ArrayList<Map.Entry<EMEventListener, List<EMNotifierEvent.Event>>>(listeners.entrySet());
        }
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, received);
        for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : targets) {
            if (e.getValue() == null || e.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                e.getKey().onEvent(event);
            }
        }
    }

    /** 图片、语音文件：复制到聊天文件目录（设了 icdms.chatfiles 时也 PUT 到那里），填上远程地址和密钥 */
    private static void storeFile(MessageBody body) throws IOException {
        if (!(body instanceof FileMessageBody)) {
            return;
        }
        FileMessageBody f = (FileMessageBody) body;
        int dot = f.getFileName().lastIndexOf('.');
        String name = UUID.randomUUID().toString() + (dot < 0 ? "" : f.getFileName().substring(dot));
        File dir = new File(System.getProperty("icdms.chatfiles.dir",
                new File(System.getProperty("java.io.tmpdir"), "chatfiles").getPath()));
        dir.mkdirs();
        File target = new File(dir, name);
        Files.copy(new File(f.getLocalUrl()).toPath(), target.toPath());
        if (System.getProperty("icdms.chatfiles") != null) {
            HttpURLConnection conn = (HttpURLConnection) new java.net.URL(URL.CHATFILES + name).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("PUT");
            OutputStream out = conn.getOutputStream();
            Files.copy(target.toPath(), out);
            out.close();
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code != 200) {
                throw new IOException("upload " + name + ": HTTP " + code);
            }
        }
        f.setRemoteUrl(URL.CHATFILES + name);
        f.setSecret(UUID.randomUUID().toString());
    }

    private EMConversation conversation(String owner, String other) {
        Map<String, EMConversation> mine = users.get(owner);
        if (mine == null) {
            mine = new LinkedHashMap<String, EMConversation>();
            users.put(owner, mine);
        }
        EMConversation c = mine.get(other);
        if (c == null) {
            c = new EMConversation(other);
            mine.put(other, c);
        }
        return c;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
