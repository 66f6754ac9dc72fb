/*
 * Holds lazily created service instances for the network interfaces, one Lazy for each service.
 * Each Lazy is built from a ServiceFactory with its own int argument, creates its value on the
 * first getValue call and returns that same instance afterwards. Accessors are shown only for the
 * device-auth, follow and sub-info services; the other holders are read directly through their
 * fields.
 */
package network;

import app.callbacks.ServiceFactory;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApiHolder {

    public static final Lazy deviceAuthHolder =
            LazyKt.lazy(new ServiceFactory(6));

    public static final Lazy traderIdentityHolder =
            LazyKt.lazy(new ServiceFactory(7));

    public static final Lazy subInfoHolder =
            LazyKt.lazy(new ServiceFactory(8));

    public static final Lazy talkHolder =
            LazyKt.lazy(new ServiceFactory(9));

    public static final Lazy followHolder =
            LazyKt.lazy(new ServiceFactory(10));

    public static final Lazy signalHolder =
            LazyKt.lazy(new ServiceFactory(11));

    public static DeviceAuthApi deviceAuthApi() {
        // The cast only succeeds if the factory behind this holder returns a DeviceAuthApi.
        return (DeviceAuthApi) deviceAuthHolder.getValue();
    }

    public static FollowApi followApi() {
        return (FollowApi) followHolder.getValue();
    }

    public static SubInfoApi subInfoApi() {
        return (SubInfoApi) subInfoHolder.getValue();
    }
}
