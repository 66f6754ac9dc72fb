/*
 * Request body for saving a push device token, holding the user id, the token, a temporary id and
 * a device type that is always "Android". It supplies value-based equals and hashCode over those
 * fields and a toString that prints all four.
 */
package network;

public final class SaveDeviceTokenRequest {

    public final String deviceToken;

    public final String deviceType = "Android";

    public final String tmpId;

    public final String userId;

    /**
     * deviceToken and tmpId are checked for null before they are assigned; userId is not.
     */
    public SaveDeviceTokenRequest(String userId, String deviceToken, String tmpId) {
        super();
        p5.g.f("deviceToken", deviceToken);
        p5.g.f("tmpId", tmpId);
        this.userId = userId;
        this.deviceToken = deviceToken;
        this.tmpId = tmpId;
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in the order userId, deviceToken, tmpId; deviceType is skipped since
        // it is the same for every instance.
        if (this == other) {
            return true;
        } else if (!(other instanceof SaveDeviceTokenRequest)) {
            return false;
        } else {
            SaveDeviceTokenRequest request = (SaveDeviceTokenRequest) other;
            if (!this.userId.equals(request.userId)) {
                return false;
            } else if (!p5.g.a(this.deviceToken, request.deviceToken)) {
                return false;
            } else {
                return p5.g.a(this.tmpId, request.tmpId);
            }
        }
    }

    @Override
    public final int hashCode() {
        // 803262031 is the constant term for the fixed deviceType
        return (((this.userId.hashCode() * 31 + this.deviceToken.hashCode()) * 31 + 803262031) * 31) + this.tmpId.hashCode();
    }

    @Override
    public final String toString() {
        // deviceType is always Android.
        return "SaveDeviceTokenRequest(userId=" + this.userId + ", deviceToken=" + this.deviceToken + ", deviceType=Android, tmpId=" + this.tmpId + ')';
    }
}
