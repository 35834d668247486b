package com.teltenex.module.information.moblie;

/**
 * 用户资料（loadClientUser.do、getCommentCount.do）。gender 为 "010001" 表示男。
 */
public class ChatDetailsMobils {

    private String portrait;
    private int integralLevel;
    private int star;
    private String nickname;
    private String gender;
    private int joinDay;
    private int friendsNum;
    private int tradingSuccess;
    private String address;
    private int commentCount;

    public String getPortrait() {
        return portrait;
    }

    public int getIntegralLevel() {
        return integralLevel;
    }

    public int getStar() {
        return star;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public int getJoinDay() {
        return joinDay;
    }

    public int getFriendsNum() {
        return friendsNum;
    }

    public int getTradingSuccess() {
        return tradingSuccess;
    }

    public String getAddress() {
        return address;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
