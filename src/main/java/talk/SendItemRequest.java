package talk;

/** Body of POST /api/apptalk/senditem; the author comes from the token. */
public final class SendItemRequest {
    public String content;
    public String symbol;

    public SendItemRequest(String content, String symbol) {
        this.content = content;
        this.symbol = symbol;
    }
}
