package com.teltenex.module.ownamoy.moblie;

/**
 * 淘宝贝列表项（filterGoodsShow.do、getSkim.do），isFriend 为 1 表示好友发布
 */
public class OwnamoyMoblie {

    private long goodsId;
    private String path;
    private String title;
    private String price;
    private String address;
    private String timeDis;
    private int isFriend;

    public long getGoodsId() {
        return goodsId;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getAddress() {
        return address;
    }

    public String getTimeDis() {
        return timeDis;
    }

    public int getIsFriend() {
        return isFriend;
    }
}
