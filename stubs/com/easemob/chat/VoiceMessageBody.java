// 替身：代替环信（Easemob 2.x）聊天 SDK 的 VoiceMessageBody，语音消息体（时长以秒计）。
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

    private final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + fileName + ",localurl:" + localUrl + ",remoteurl:" + remoteUrl + ",length:" + length;
    }
}
