package account;

/**
 * Body of POST api/AppTraderIdentity/changepassword: the new password and its confirmation, as
 * ChangePasswordClickListener checked them. The screen has no old-password field, so none is sent.
 */
public final class ChangePasswordRequest {
    public final String newPassword;
    public final String confirmPassword;

    public ChangePasswordRequest(String newPassword, String confirmPassword) {
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public String toString() {
        // The passwords are left out of logs.
        return "ChangePasswordRequest()";
    }
}
