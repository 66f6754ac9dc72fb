/*
 * Failure carrying an HTTP status code, which FailureDispatcher builds for kind 1 from the
 * response's code.
 */
package upload.result;

public final class HttpError extends AppException {
    public final int code;

    public HttpError(int code) {
        super("\u670d\u52a1\u5668\u9519\u8bef\uff0c\u72b6\u6001\u7801\uff1a" + code);
        this.code = code;
    }

    /**
     * Equality and hash depend only on code, so two errors built from 404 are equal.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj2) {
        if (this == obj2) {
            return true;
        }
        return (obj2 instanceof HttpError) && this.code == ((HttpError)obj2).code;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.code;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "HttpError(code=" + this.code + ')';
    }
}
