package com.teltenex.module.information.moblie;

/**
 * 一条聊天消息（本地 chatting_records 的一行或刚收发的环信消息）。
 * contentType：1 文字、2 语音、3 图片；uuid 为图片/语音在聊天文件服务器上的文件名。
 */
public class MsgMoblis {

    private long id;
    private String goodsId;
    private String sellerUserId;
    private String buyerUserId;
    private long senderUserId;
    private String content;
    private int contentType;
    private int isRead;
    private String uuid;
    private String sendTime;
    private int uploadStatus;
    private String secret;

    /**
     * senderUserId 可能是 "17" 也可能是 "17.0"，按数字存
     */
    public MsgMoblis(String goodsId, String sellerUserId, String buyerUserId, String senderUserId,
                     String content, int contentType, int isRead, String uuid, String sendTime,
                     int uploadStatus, String secret) {
        this.goodsId = goodsId;
        this.sellerUserId = sellerUserId;
        this.buyerUserId = buyerUserId;
        this.senderUserId = Double.valueOf(senderUserId).longValue();
        this.content = content;
        this.contentType = contentType;
        this.isRead = isRead;
        this.uuid = uuid;
        this.sendTime = sendTime;
        this.uploadStatus = uploadStatus;
        this.secret = secret;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSenderUserId() {
        return senderUserId;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return "MsgMoblis{id=" + id + ", goodsId=" + goodsId + ", sellerUserId=" + sellerUserId
                + ", buyerUserId=" + buyerUserId + ", senderUserId=" + senderUserId + ", contentType="
                + contentType + ", content=" + content + ", uuid=" + uuid + ", sendTime=" + sendTime
                + ", uploadStatus=" + uploadStatus + "}";
    }
}
