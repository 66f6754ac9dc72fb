package talk;

import model.AuthRequestCallback;

/** Answer of POST /api/apptalk/senditem and /api/apptalk/doaction. */
public final class TalkResult {
    public boolean success;
    public String message;
    /** The message stored or acted on. */
    public AuthRequestCallback item;
}
