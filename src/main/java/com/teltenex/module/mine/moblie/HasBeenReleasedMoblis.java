package com.teltenex.module.mine.moblie;

import java.util.List;

/**
 * 发布的宝贝列表条目（等待中、审核通过、驳回）
 */
public class HasBeenReleasedMoblis {

    private long goodsId;
    private List<String> goodsPicList;
    private String title;
    private String price;
    private int collectNum;
    private int shareNum;
    // 剩余展示天数
    private int exhibitTime;
    // 驳回原因
    private String content;
    // 011003 在售 / 011005 已下架
    private String status;
    // 015001 已置顶 / 015002 未置顶
    private String isUp;

    public long getGoodsId() {
        return goodsId;
    }

    public List<String> getGoodsPicList() {
        return goodsPicList;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getExhibitTime() {
        return exhibitTime;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getIsUp() {
        return isUp;
    }
}
