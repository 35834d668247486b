/*
 * A mutable holder of friend-prefixed values and an int friendsNum, read and written through plain
 * accessors with no validation or derived values.
 */
package com.teltenex.module.mine.moblie;

public class FriendPlayMobile {
    /**
     * friendsNum lives in the same object as the single set of friend-prefixed fields, so one
     * instance carries both, and it defaults to 0.
     */
    private int friendsNum;



    public int getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(int friendsNum) {
        this.friendsNum = friendsNum;
    }
    /**
     * String fields default to null and int fields to 0 until their setters run, so a caller
     * cannot tell an unset friendStar or friendIntegralLevel from an explicit 0.
     */
    private String friendPortrait;
    private int friendIntegralLevel;
    private String friendNickname;
    private int friendStar;
    private String friendRealname;
    private int friendUserId;

    public String getFriendPortrait() {
        return friendPortrait;
    }

    public void setFriendPortrait(String friendPortrait) {
        this.friendPortrait = friendPortrait;
    }

    public int getFriendIntegralLevel() {
        return friendIntegralLevel;
    }

    public void setFriendIntegralLevel(int friendIntegralLevel) {
        this.friendIntegralLevel = friendIntegralLevel;
    }

    public String getFriendNickname() {
        return friendNickname;
    }

    public void setFriendNickname(String friendNickname) {
        this.friendNickname = friendNickname;
    }

    public int getFriendStar() {
        return friendStar;
    }

    public void setFriendStar(int friendStar) {
        this.friendStar = friendStar;
    }

    public String getFriendRealname() {
        return friendRealname;
    }

    public void setFriendRealname(String friendRealname) {
        this.friendRealname = friendRealname;
    }

    public int getFriendUserId() {
        return friendUserId;
    }

    /**
     * friendUserId is a plain int, so only values within the int range can be stored, and an unset
     * id reads as 0.
     */
    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }
}
