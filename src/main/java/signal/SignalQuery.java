package signal;

/**
 * Body of the list queries (QuerySignalbars, queryTradeSignal): 1-based page, page size, filters
 * as "key=value" pairs joined by "&", and the user id.
 */
public class SignalQuery {
    public int page;
    public int size;
    public String filters;
    public String user;
}
