package model;

import market.SymbolInfo;

/** One message of the board, as the server returns it. */
public final class AuthRequestCallback {
    public String id;
    public String content;
    public String author;
    /** Milliseconds since the epoch, as a string. */
    public String timestamp;
    public long count;
    public SymbolInfo symbol;
}
