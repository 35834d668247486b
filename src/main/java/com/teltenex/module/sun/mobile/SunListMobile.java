package com.teltenex.module.sun.mobile;

import java.util.List;

/**
 * 晒单列表项（loadshareList.do、loadShareByUserId.do）。isTemptingHeart 为 "019001" 表示已心动。
 */
public class SunListMobile {

    private long shareInfoId;
    private long userId;
    private String nickname;
    private String portrait;
    private int integralLevel;
    private int star;
    private int isFriend;
    private String releaseTime;
    private String address;
    private String title;
    private List<String> picList;
    private int commentCount;
    private int temptingHeartCount;
    private String isTemptingHeart;

    public long getShareInfoId() {
        return shareInfoId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getIntegralLevel() {
        return integralLevel;
    }

    public int getStar() {
        return star;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPicList() {
        return picList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getTemptingHeartCount() {
        return temptingHeartCount;
    }

    public void setTemptingHeartCount(int temptingHeartCount) {
        this.temptingHeartCount = temptingHeartCount;
    }

    public String getIsTemptingHeart() {
        return isTemptingHeart;
    }

    public void setIsTemptingHeart(String isTemptingHeart) {
        this.isTemptingHeart = isTemptingHeart;
    }
}
