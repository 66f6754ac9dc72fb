package account;

/**
 * Body of POST api/AppFollow/sendrequest: the trader to follow and the remark typed on the
 * trader page.
 */
public final class FollowBody {
    public final String followingId;
    public final String remark;

    public FollowBody(String followingId, String remark) {
        this.followingId = followingId;
        this.remark = remark;
    }
}
