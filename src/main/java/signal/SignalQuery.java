package signal;

/**
 * The list query both lists post (POST /api/subinfo/QuerySignalbars for key bars,
 * POST /api/SubInfo/queryTradeSignal for trade signals): the page wanted, its size, the filters
 * joined as "key=value&key=value" (a value of "all" means no filter) and the user asking.
 */
public final class SignalQuery {
    public int page = 1;
    public int size = 10;
    public String filter;
    public String userId;
}
