package com.teltenex.module.ownamoy.moblie;

import java.io.Serializable;
import java.util.List;

/**
 * 宝贝详情（getGoodsDetails.do），下单时整个对象传给 CommodityShoppingActivity。
 * isCollect 为 "019001" 表示已关注，trading 为 "009001" 表示包邮（在线交易）。
 */
public class CommodityDetailsMoblie implements Serializable {

    private long goodsId;
    private long userId;
    private String portrait;
    private String nickname;
    private int integralLevel;
    private int star;
    private String timeDis;
    private String title;
    private String price;
    private String content;
    private String address;
    private int pageView;
    private int shareNum;
    private int collectNum;
    private String isCollect;
    private String trading;
    private List<String> goodsPicList;

    public long getGoodsId() {
        return goodsId;
    }

    public long getUserId() {
        return userId;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIntegralLevel() {
        return integralLevel;
    }

    public int getStar() {
        return star;
    }

    public String getTimeDis() {
        return timeDis;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public int getPageView() {
        return pageView;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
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

    public String getTrading() {
        return trading;
    }

    public List<String> getGoodsPicList() {
        return goodsPicList;
    }
}
