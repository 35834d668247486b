package com.teltenex.module.mine.moblie;

/**
 * 我的晒上的互动（loadShareInteract.do）。type 为 1 表示评论（content 是评论内容），其他为心动。
 */
public class InteractionMobile {

    private long shareInfoId;
    private int type;
    private String nickname;
    private String portrait;
    private String content;
    private String releaseTime;
    private String sharePicPath;

    public long getShareInfoId() {
        return shareInfoId;
    }

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getContent() {
        return content;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getSharePicPath() {
        return sharePicPath;
    }
}
