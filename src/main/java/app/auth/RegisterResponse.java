/*
 * Value class whose three fields are compared in equals, mixed in hashCode and printed in
 * toString. Its only constructor builds a failure that carries just a message.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

/**
 * The auth server's answer to login and register: success, a message, and the token on a
 * successful login.
 */
public final class RegisterResponse {
    public final boolean success;
    public final String message;
    public final String token;

    /**
     * Sets success to false and token to null. The message goes to p5.g.f under the name "message"
     * before it is stored.
     */
    public RegisterResponse(String str, int i) {
        p5.g.f("message", str);
        this.success = false;
        this.message = str;
        this.token = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RegisterResponse) {
                RegisterResponse registerResponse = (RegisterResponse) obj;
                if (this.success != registerResponse.success || !Intrinsics.areEqual(this.message, registerResponse.message) || !Intrinsics.areEqual(this.token, registerResponse.token)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (successHash * 31 + messageHash) * 31 + tokenHash, using 0 for a null token.
        // Equal objects therefore get equal codes. message is hashed without a null check.
        int hashCode = Boolean.hashCode(this.success) * 31;
        String str = this.message;
        return (str.hashCode() + hashCode) * 31 + (this.token != null ? this.token.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "RegisterResponse(success=" + this.success + ", message=" + this.message + ", token=" + this.token + ")";
    }
}
