/*
 * Checked base type of the upload errors, holding only their message.
 */
package upload.result;

public abstract class AppException extends Exception {
    public AppException(String str) {
        super(str);
    }
}
