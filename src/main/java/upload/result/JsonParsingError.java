/*
 * Failure for a server reply that could not be parsed, which FailureDispatcher builds for kinds
 * other than 0 and 1; the message is a fixed prefix plus the cause's localized message.
 */
package upload.result;

import java.util.Objects;

public final class JsonParsingError extends AppException {
    public final Exception cause;

    /**
     * A null exc throws NullPointerException here, so equals and hashCode always see a cause.
     */
    public JsonParsingError(Exception exc) {
        super("\u89e3\u6790\u670d\u52a1\u5668\u8fd4\u56de\u5931\u8d25: " + exc.getLocalizedMessage());
        this.cause = exc;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj2) {
        if (this == obj2) {
            return true;
        }
        return (obj2 instanceof JsonParsingError) && Objects.equals(this.cause, ((JsonParsingError)obj2).cause);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "JsonParsingError(e=" + this.cause + ")";
    }
}
