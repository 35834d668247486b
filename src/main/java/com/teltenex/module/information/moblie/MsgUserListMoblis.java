package com.teltenex.module.information.moblie;

/**
 * 会话列表里对方的头像和昵称（loadChatClientUserList.do，按用户 id 为键）
 */
public class MsgUserListMoblis {

    private String buyerPortrait;
    private String buyerNickname;

    public String getBuyerPortrait() {
        return buyerPortrait;
    }

    public String getBuyerNickname() {
        return buyerNickname;
    }
}
