package com.teltenex.module.mine.moblie;

/**
 * 买家的见面交易订单详情。
 */
public class BoughtMeetDetalisMoblie {

    private long orderId;
    private String orderNo;
    private String title;
    private String price;
    private String picPath;
    private String sellerUserName;
    private String buyerUserName;
    private String createTime;
    private int pay;
    private String type;
    private String status;
    private String leftTime;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getSellerUserName() {
        return sellerUserName;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPay() {
        return pay;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getLeftTime() {
        return leftTime;
    }
}
