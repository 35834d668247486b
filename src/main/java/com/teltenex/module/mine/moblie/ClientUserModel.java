package com.teltenex.module.mine.moblie;

import java.io.Serializable;

/**
 * 我的页面的用户信息（loadClientUserInfo.do）。gender："010001" 男，"010002" 女；isSigned：1 今天已签到。
 */
public class ClientUserModel implements Serializable {

    private String nickname;
    private String picPath;
    private String gender;
    private int integral;
    private int sale;
    private int buy;
    private int collectCount;
    private int releaseCount;
    private int releaseShareCount;
    private int integralLevel;
    private int star;
    private int isSigned;

    public String getNickname() {
        return nickname;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getGender() {
        return gender;
    }

    public int getIntegral() {
        return integral;
    }

    public int getSale() {
        return sale;
    }

    public int getBuy() {
        return buy;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getReleaseCount() {
        return releaseCount;
    }

    public int getReleaseShareCount() {
        return releaseShareCount;
    }

    public int getIntegralLevel() {
        return integralLevel;
    }

    public int getStar() {
        return star;
    }

    public int getIsSigned() {
        return isSigned;
    }
}
