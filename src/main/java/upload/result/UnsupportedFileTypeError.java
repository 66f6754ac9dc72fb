/*
 * Shared error that uploadAvatar reports when the lower-cased extension is outside
 * allowedExtensions.
 */
package upload.result;

public final class UnsupportedFileTypeError extends AppException {
    public static final UnsupportedFileTypeError INSTANCE = new UnsupportedFileTypeError("\u4e0d\u652f\u6301\u7684\u6587\u4ef6\u7c7b\u578b");

    public UnsupportedFileTypeError(String str) {
        super(str);
    }
}
