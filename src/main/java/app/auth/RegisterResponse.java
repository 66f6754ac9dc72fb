package app.auth;

public final class RegisterResponse {
    public final String message;

    public RegisterResponse(String str, int i) {
        p5.g.f("message", str);
        this.message = str;
    }

    /**
     * Equality uses only message, since success and token are fixed.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RegisterResponse) {
                RegisterResponse registerResponse = (RegisterResponse) obj;
                if (!p5.g.a(this.message, registerResponse.message)) {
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
        // Boolean.hashCode(false) is 1237, so the result is (message.hashCode() + 38347) * 31.
        int hashCode = Boolean.hashCode(false) * 31;
        String str = this.message;
        return (str.hashCode() + hashCode) * 31;
    }

    @Override
    public final String toString() {
        // This always reports success=false and token=null.
        return androidx.activity.g.j("RegisterResponse(success=false, message=", this.message, ", token=null)");
    }
}
