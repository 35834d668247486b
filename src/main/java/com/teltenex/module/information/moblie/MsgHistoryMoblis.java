package com.teltenex.module.information.moblie;

/**
 * 本地聊天记录里的一个会话（按宝贝、卖家、买家分组），头像和昵称从服务器补上
 */
public class MsgHistoryMoblis {

    private long goodsId;
    private long sellerUserId;
    private long buyerUserId;
    private long senderUserId;
    private String content;
    private int contentType;
    private int isRead;
    private String uuid;
    private String sendTime;
    private int uploadStatus;
    private int notReadNum;
    private String headPic;
    private String name;

    public MsgHistoryMoblis(long goodsId, long sellerUserId, long buyerUserId, long senderUserId,
                            String content, int contentType, int isRead, String uuid, String sendTime,
                            int uploadStatus, int notReadNum) {
        this.goodsId = goodsId;
        this.sellerUserId = sellerUserId;
        this.buyerUserId = buyerUserId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.contentType = contentType;
        this.isRead = isRead;
        this.uuid = uuid;
        this.sendTime = sendTime;
        this.uploadStatus = uploadStatus;
        this.notReadNum = notReadNum;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public long getSellerUserId() {
        return sellerUserId;
    }

    public long getBuyerUserId() {
        return buyerUserId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public int getNotReadNum() {
        return notReadNum;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
