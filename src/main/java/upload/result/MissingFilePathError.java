/*
 * Shared error that NoResultDispatcher reports for any kind other than 0.
 */
package upload.result;

public final class MissingFilePathError extends AppException {
    public static final MissingFilePathError INSTANCE = new MissingFilePathError("\u670d\u52a1\u5668\u672a\u8fd4\u56de\u6587\u4ef6\u8def\u5f84");

    public MissingFilePathError(String str) {
        super(str);
    }
}
