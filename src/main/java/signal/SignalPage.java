package signal;

import java.util.List;

/** One page of a list answer: the items of the page and the total the filters match. */
public final class SignalPage<T> {
    public boolean success;
    public String message;
    public int total;
    public int page;
    public int size;
    public List<T> data;
}
