package model;

import java.util.List;

import talk.TalkQuery;

/** One board load: the query sent and, once answered, the page of messages and the total. */
public final class RequestState {
    public TalkQuery query;
    public List items;
    public int total;
}
