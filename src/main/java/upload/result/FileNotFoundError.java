/*
 * Shared error that uploadAvatar reports when the file does not exist.
 */
package upload.result;

public final class FileNotFoundError extends AppException {
    public static final FileNotFoundError INSTANCE = new FileNotFoundError("\u6587\u4ef6\u4e0d\u5b58\u5728");

    public FileNotFoundError(String str) {
        super(str);
    }
}
