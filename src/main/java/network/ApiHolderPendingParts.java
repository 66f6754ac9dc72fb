package network;

import app.callbacks.ServiceFactory;
import lazy.LazyValue;

/**
 * ApiHolder's holders 7 (TraderIdentityApi) and 10 (FollowApi) and the follow accessor, for
 * issues 9 (profile) and 10 (follows and traders), which are not joined yet. They stay outside the
 * build until those issues join them back into ApiHolder.
 */
final class ApiHolderPendingParts {
    public static final LazyValue serviceHolder7 =
            new LazyValue(new ServiceFactory(7));
    public static final LazyValue followHolder =
            new LazyValue(new ServiceFactory(10));
    public static FollowApi followApi() {
        return (FollowApi) followHolder.getValue();
    }
}
