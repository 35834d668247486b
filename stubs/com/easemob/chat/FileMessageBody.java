// 替身：代替环信（Easemob 2.x）聊天 SDK 的 FileMessageBody，带文件的消息体（本地路径、远程地址、密钥）。
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

    String fileName;
    String localUrl;
    String remoteUrl;
    String secret;

    FileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getAbsolutePath();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
