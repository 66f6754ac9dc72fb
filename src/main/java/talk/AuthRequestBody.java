package talk;

/** Body of POST /api/apptalk/doaction: an action on one message. */
public final class AuthRequestBody {
    /** Id of the message acted on. */
    public String id;
    /** The action; the stand-in server knows "like", which adds one to the message's count. */
    public String action = "like";
}
