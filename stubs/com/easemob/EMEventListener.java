// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EMEventListener，新消息等事件的监听。
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
