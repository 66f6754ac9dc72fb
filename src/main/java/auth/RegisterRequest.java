package auth;

/**
 * Body of POST /appauth/authreg: the register form's values (the confirmation is not sent).
 */
public final class RegisterRequest {
    public final String nickname;
    public final String email;
    public final String mt5Name;
    public final String password;
    public final String inviteCode;

    public RegisterRequest(String nickname, String email, String mt5Name, String password, String inviteCode) {
        this.nickname = nickname;
        this.email = email;
        this.mt5Name = mt5Name;
        this.password = password;
        this.inviteCode = inviteCode;
    }

    @Override
    public String toString() {
        // The password is left out of logs.
        return "RegisterRequest(nickname=" + nickname + ", email=" + email + ", mt5Name=" + mt5Name
                + ", inviteCode=" + inviteCode + ")";
    }
}
