// 替身：代替环信（Easemob 2.x）聊天 SDK 的 EaseMobException（如取不到的消息扩展属性）。
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
