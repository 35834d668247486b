package com.teltenex.module.mine.moblie;

import java.io.Serializable;

/**
 * 系统消息（推送记录 loadPushLog.do）。isCheck：1 已阅读，2 未阅读
 */
public class NewsMobile implements Serializable {
    private long pushLogId;
    private String title;
    private String content;
    private String createTime;
    private int isCheck;

    public long getPushLogId() {
        return pushLogId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
