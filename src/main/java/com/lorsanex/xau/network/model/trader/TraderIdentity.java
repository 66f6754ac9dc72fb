package com.lorsanex.xau.network.model.trader;

/**
 * A user's trader profile (getcurrent, getinfo, getlist). The form fields keep the names the
 * updateinfo form sends; the counts are what the server holds for the user.
 */
public final class TraderIdentity {
    public String userId;
    public String nickname;
    public String mtname;
    public String Email;
    public String CountryName;
    public String TagName;
    public String remark;
    public String HeadImg;
    public String FollowApprove;
    public int followerCount;
    public int followingCount;
    public int pendingCount;
    public int totalSignals;
    public int successfulSignals;
}
