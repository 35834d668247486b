package com.teltenex.module.mine.moblie;

/**
 * 买家的在线交易订单列表项。type 为订单阶段（016xxx），status 为退款状态（020xxx），comment 表示是否已评价。
 */
public class BoughtOnlineMoblie {

    private long orderId;
    private String title;
    private String price;
    private String leftTime;
    private String picPath;
    private String type;
    private String status;
    private String express;
    private String expressNo;
    private boolean comment;

    public long getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getExpress() {
        return express;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public boolean isComment() {
        return comment;
    }
}
