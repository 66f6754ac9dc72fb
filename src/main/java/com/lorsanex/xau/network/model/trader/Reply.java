package com.lorsanex.xau.network.model.trader;

/**
 * The server's answer to the profile, trader and follow calls: whether it worked, a message to
 * show, the payload, and for paged lists the number of matching rows.
 */
public final class Reply<T> {
    public boolean success;
    public String message;
    public T data;
    public int total;
}
