/*
 * Failure carrying the server's message, which MessageDispatcher builds for kind 0; the exception
 * message is a fixed prefix followed by it.
 */
package upload.result;

import java.util.Objects;

public final class UploadFailedError extends AppException {
    public final String msg;

    /**
     * concat throws NullPointerException on a null str, so msg is never null and hashCode cannot
     * fail.
     */
    public UploadFailedError(String str) {
        super("\u4e0a\u4f20\u5931\u8d25: ".concat(str));
        this.msg = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj2) {
        if (this == obj2) {
            return true;
        }
        return (obj2 instanceof UploadFailedError) && Objects.equals(this.msg, ((UploadFailedError)obj2).msg);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.msg.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "UploadFailed(msg=" + this.msg + ")";
    }
}
