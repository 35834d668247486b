package com.teltenex.module.information.moblie;

/**
 * 聊天页顶部的宝贝信息（selectChatGoodsById.do）和聊天双方（订单的 loadChatClientUserDetails.do、
 * 晒单的 loadChatClientUser.do 也用它；没有宝贝时 goodsId 为 -1、title 为 null，卖家一栏是对方）。
 * loginname 是环信账号
 */
public class MsgUserMoblis {

    private String title;
    private String address;
    private long goodsId;
    private String price;
    private String goodsPic;
    private long sellerUserId;
    private String sellerNickname;
    private String sellerPortrait;
    private String sellerLoginname;
    private long buyerUserId;
    private String buyerNickname;
    private String buyerPortrait;
    private String buyerLoginname;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public long getSellerUserId() {
        return sellerUserId;
    }

    public String getSellerNickname() {
        return sellerNickname;
    }

    public String getSellerPortrait() {
        return sellerPortrait;
    }

    public String getSellerLoginname() {
        return sellerLoginname;
    }

    public long getBuyerUserId() {
        return buyerUserId;
    }

    public String getBuyerNickname() {
        return buyerNickname;
    }

    public String getBuyerPortrait() {
        return buyerPortrait;
    }

    public String getBuyerLoginname() {
        return buyerLoginname;
    }
}
