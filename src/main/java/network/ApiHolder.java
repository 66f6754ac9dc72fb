package network;

import app.callbacks.ServiceFactory;
import lazy.LazyValue;

/**
 * Each accessor casts getValue(), so a holder's factory must produce the matching interface or a
 * ClassCastException follows.
 */
public final class ApiHolder {

    public static final LazyValue deviceAuthHolder =
            new LazyValue(new ServiceFactory(6));

    public static final LazyValue serviceHolder7 =
            new LazyValue(new ServiceFactory(7));

    public static final LazyValue subInfoHolder =
            new LazyValue(new ServiceFactory(8));

    public static final LazyValue serviceHolder9 =
            new LazyValue(new ServiceFactory(9));

    public static final LazyValue followHolder =
            new LazyValue(new ServiceFactory(10));

    public static final LazyValue serviceHolder11 =
            new LazyValue(new ServiceFactory(11));

    /**
     * Only holders 6, 8 and 10 have typed accessors here.
     */
    public static DeviceAuthApi deviceAuthApi() {
        return (DeviceAuthApi) deviceAuthHolder.getValue();
    }

    public static FollowApi followApi() {
        return (FollowApi) followHolder.getValue();
    }

    public static SubInfoApi subInfoApi() {
        return (SubInfoApi) subInfoHolder.getValue();
    }
}
