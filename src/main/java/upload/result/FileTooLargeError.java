/*
 * Shared error that uploadAvatar reports when the file length exceeds maxFileSize (2,048,000
 * bytes).
 */
package upload.result;

public final class FileTooLargeError extends AppException {
    public static final FileTooLargeError INSTANCE = new FileTooLargeError("\u6587\u4ef6\u5927\u5c0f\u8d85\u8fc7\u9650\u5236\uff08\u6700\u59272MB\uff09");

    public FileTooLargeError(String str) {
        super(str);
    }
}
