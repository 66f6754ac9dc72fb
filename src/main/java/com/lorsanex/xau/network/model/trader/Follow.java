package com.lorsanex.xau.network.model.trader;

/**
 * One follow: followerId asked to follow followingId. status 0 pending, 1 approved, 2 rejected.
 */
public final class Follow {
    public String id;
    public String followerId;
    public String followerName;
    public String followingId;
    public String followingName;
    public int status;
    public String applyTime;
    public String remark;
}
