package signal;

/** Plain answer of the signal endpoints that return no data (and of their error bodies). */
public class SignalResult {
    public boolean success;
    public String message;
    public String id;
}
