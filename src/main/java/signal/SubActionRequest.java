package signal;

/**
 * Body of doactionsub (mark / unmark): the item's id, the wanted mark state, and which kind of
 * item it is ("tradesignal" for trade signals).
 */
public class SubActionRequest {
    public String id;
    public boolean state;
    public String type;
}
