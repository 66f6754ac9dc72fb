package app.request;

/** What a panel action is about; ActionClickListener's (MessageBoardPanel, RequestData) form ignores it. */
public final class RequestData {
}
