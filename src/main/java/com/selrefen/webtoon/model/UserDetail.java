/*
 * Holds a user's profile values that Jackson maps from JSON keys, such as ids, nickname, gender,
 * birthday, counts and a public key string. Although it extends CommonResponse, it is also the
 * payload type inside UserDetailResponse. Only userId and birthday can change after parsing,
 * through setuserId and setBirthday.
 */
package com.selrefen.webtoon.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserDetail extends CommonResponse{

    @JsonProperty("userSeq")
    private int userSeq;

    @JsonProperty("userId")
    private String userId;

    @JsonProperty("userFg")
    private String userFg;

    @JsonProperty("userNickname")
    private String userNickname;

    @JsonProperty("userNameconUrl")
    private String userNameconUrl;

    @JsonProperty("ticketNames1")
    private String ticketNames1;

    @JsonProperty("ticketNames2")
    private String ticketNames2;

    @JsonProperty("userBerry")
    private int userBerry;

    @JsonProperty("gender")
    private String gender;

    /**
     * Kept as an unparsed String; setBirthday replaces it with no format check.
     */
    @JsonProperty("birthday")
    private String birthday;

    @JsonProperty("alarmCnt")
    private int alarmCnt;

    @JsonProperty("publicKeyString")
    private String publicKeyString;

    /**
     * Because this constructor is protected, code outside the package can't create one directly
     * unless it is a subclass; Jackson fills it by reflection.
     */
    protected UserDetail() {
    }

    public int getUserSeq() {
        return userSeq;
    }

    public String getUserId() {
        return userId;
    }

    public void setuserId(String userId){
    	this.userId = userId;
    }

    public String getUserFg() {
        return userFg;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserNameconUrl() {
        return userNameconUrl;
    }

    public String getTicketNames1() {
        return ticketNames1;
    }

    public String getTicketNames2() {
        return ticketNames2;
    }

    public int getUserBerry() {
        return userBerry;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String strBirth){
        birthday = strBirth;
    }

    public int getAlarmCnt() {
        return alarmCnt;
    }

    public String getPublicKeyString(){
        return publicKeyString;
    }
}
