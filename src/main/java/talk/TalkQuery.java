package talk;

/** Body of POST /api/apptalk/querys: one page of the board, newest first, optionally one symbol. */
public final class TalkQuery {
    /** 1-based page number. */
    public int pageIndex = 1;
    public int pageSize = 20;
    /** Symbol code to filter by; empty or null for all symbols. */
    public String symbol = "";
}
