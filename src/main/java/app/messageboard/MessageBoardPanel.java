package app.messageboard;

import network.TalkApi;
import talk.AuthRequestBody;

/**
 * An action on one board message (ActionClickListener kind 0): sends request through
 * POST /api/apptalk/doaction with the user's token.
 */
public final class MessageBoardPanel {
    public final Repository repository;
    public final AuthRequestBody request;

    public MessageBoardPanel(TalkApi api, String token, AuthRequestBody request) {
        this.repository = new Repository(api, token);
        this.request = request;
    }

    /** The talk service and the token its calls carry. */
    public static final class Repository {
        public final TalkApi api;
        public final String token;

        public Repository(TalkApi api, String token) {
            this.api = api;
            this.token = token;
        }
    }
}
