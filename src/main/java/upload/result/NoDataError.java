/*
 * Shared error that NoResultDispatcher reports for kind 0.
 */
package upload.result;

public final class NoDataError extends AppException {
    public static final NoDataError INSTANCE = new NoDataError("\u670d\u52a1\u5668\u672a\u8fd4\u56de\u6570\u636e");

    public NoDataError(String str) {
        super(str);
    }
}
