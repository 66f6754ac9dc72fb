package talk;

import java.util.List;

import model.AuthRequestCallback;

/** Answer of POST /api/apptalk/querys. */
public final class TalkPage {
    public List<AuthRequestCallback> items;
    /** Number of messages matching the filter, over all pages. */
    public int total;
    public int pageIndex;
    public int pageSize;
}
