package com.teltenex.module.mine.moblie;

/**
 * 买家的在线交易订单详情。
 */
public class BoughtOnlineDetailsMobils {

    private long orderId;
    private String orderNo;
    private String title;
    private String price;
    private String picPath;
    private String sellerUserName;
    private String buyerUserName;
    private String consignee;
    private String phone;
    private String consigneeAddress;
    private String createTime;
    private int pay;
    private String trading;
    private String type;
    private String status;
    private String leftTime;
    private String express;
    private String expressNo;
    private boolean comment;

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

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPay() {
        return pay;
    }

    public String getTrading() {
        return trading;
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
