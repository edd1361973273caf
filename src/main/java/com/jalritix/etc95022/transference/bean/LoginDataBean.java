/*
 * Session data returned after a successful login: user id, token and its time, nickname and mobile
 * view text. Unlike most beans here it is not Serializable, so it cannot be put into an Intent
 * extra as a Serializable.
 */
package com.jalritix.etc95022.transference.bean;

/**
 * 登录成功后服务端返回的用户信息
 */
public class LoginDataBean {

    private String userId;
    private String token;
    /**
     * The token time is kept as the raw string; nothing here parses or checks it.
     */
    private String tokenTime;
    private String nickName;
    private String userMobileView;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(String tokenTime) {
        this.tokenTime = tokenTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserMobileView() {
        return userMobileView;
    }

    public void setUserMobileView(String userMobileView) {
        this.userMobileView = userMobileView;
    }
}
