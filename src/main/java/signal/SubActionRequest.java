package signal;

/**
 * Body of POST /api/subinfo/doactionsub, the mark of one key bar or trade signal. type tells the
 * two kinds apart ("keybar" or "tradsignal", as the push messages name them); state is the mark
 * wanted, or null to toggle the stored one.
 */
public final class SubActionRequest {
    public String id;
    public String type;
    public Boolean state;
}
