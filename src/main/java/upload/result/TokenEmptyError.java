/*
 * Shared error that uploadAvatar reports when the trimmed token is empty.
 */
package upload.result;

public final class TokenEmptyError extends AppException {
    public static final TokenEmptyError INSTANCE = new TokenEmptyError("Token\u4e0d\u80fd\u4e3a\u7a7a");

    public TokenEmptyError(String str) {
        super(str);
    }
}
