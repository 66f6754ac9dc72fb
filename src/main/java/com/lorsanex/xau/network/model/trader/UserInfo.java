package com.lorsanex.xau.network.model.trader;

/**
 * The account behind a token (GET /appauth/userinfo).
 */
public final class UserInfo {
    public String userName;
    public String nickName;
    public String email;
    public String mtName;
}
