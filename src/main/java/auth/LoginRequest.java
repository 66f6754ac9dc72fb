package auth;

/**
 * Body of POST /appauth/authlogin.
 */
public final class LoginRequest {
    public final String username;
    public final String password;

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public String toString() {
        // The password is left out of logs.
        return "LoginRequest(username=" + username + ")";
    }
}
