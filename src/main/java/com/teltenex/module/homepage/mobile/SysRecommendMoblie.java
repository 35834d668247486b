package com.teltenex.module.homepage.mobile;

import java.util.List;

/**
 * 推荐/关注/用户发布的宝贝列表项（loadSysRecommend.do、getGoodsCollect.do、getAmoy.do 等）。
 * userId 是 String：服务器发数字，经 Gson 往返成 "17.0"，调用方按 "." 截取。
 */
public class SysRecommendMoblie {

    private long goodsId;
    private long shareInfoId;
    private String userId;
    private int pageView;
    private int collectNum;
    private String isCollect;
    private int shareNum;
    private String title;
    private List<String> goodsPicList;
    private List<String> picList;
    private String address;
    private String nickname;
    private String price;
    private String timeDis;
    private String portrait;
    private int integralLevel;
    private int star;

    public long getGoodsId() {
        return goodsId;
    }

    public long getShareInfoId() {
        return shareInfoId;
    }

    public String getUserId() {
        return userId;
    }

    public int getPageView() {
        return pageView;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getGoodsPicList() {
        return goodsPicList;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getAddress() {
        return address;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice() {
        return price;
    }

    public String getTimeDis() {
        return timeDis;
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
}
