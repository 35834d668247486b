package com.teltenex.module.mine.moblie;

/**
 * 卖家的见面交易和在线交易订单列表项。type 为订单阶段（017xxx 见面、016xxx 在线），status 为收款/退款状态。
 */
public class OrderOffLineMobile {

    private Long orderId;
    private String title;
    private String price;
    private String leftTime;
    private String picPath;
    private String type;
    private String status;
    private String express;
    private String expressNo;

    public Long getOrderId() {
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
}
