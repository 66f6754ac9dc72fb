/*
 * Wraps an IOException from a failed call; FailureDispatcher builds it for kind 0, and the message
 * is a fixed prefix plus the cause's localized message.
 */
package upload.result;

import java.io.IOException;
import java.util.Objects;

public final class NetworkError extends AppException {
    public final IOException cause;

    /**
     * Equality and hash follow the wrapped exception, and a null cause already fails here.
     */
    public NetworkError(IOException iOException) {
        super("\u7f51\u7edc\u9519\u8bef: " + iOException.getLocalizedMessage());
        this.cause = iOException;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj2) {
        if (this == obj2) {
            return true;
        }
        return (obj2 instanceof NetworkError) && Objects.equals(this.cause, ((NetworkError)obj2).cause);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "NetworkError(e=" + this.cause + ")";
    }
}
