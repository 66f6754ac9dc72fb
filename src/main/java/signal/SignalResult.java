package signal;

/** A single-object answer (one key bar, the new mark state). */
public final class SignalResult<T> {
    public boolean success;
    public String message;
    public T data;
    /** The id of what was stored (sendtradeorder). */
    public String id;
}
