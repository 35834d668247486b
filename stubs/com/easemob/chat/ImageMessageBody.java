// 替身：代替环信（Easemob 2.x）聊天 SDK 的 ImageMessageBody，图片消息体。
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    public ImageMessageBody(File imageFile) {
        super(imageFile);
    }

    @Override
    public String toString() {
        return "image:" + fileName + ",localurl:" + localUrl + ",remoteurl:" + remoteUrl;
    }
}
