package app.callbacks;

import c6.q_2;
import c6.v_2;
import c6.w_2;
import h6.b_2;

import com.lorsanex.xau.ui.common.FragmentContainerActivity;

import network.ApiHolder;
import network.DeviceAuthApi;
import network.FollowApi;
import network.SignalApi;
import network.SubInfoApi;
import network.TalkApi;
import network.TraderIdentityApi;

import s2.AuthPrefsHolder;

import upload.result.ImageUploader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import r6.h0_2;
import r6.n0_2;
import r6.u_2;

/**
 * 服务工厂
 */
public final class ServiceFactory implements o5.a_2 {
    /**
     * The kind picks what a() builds. Values above 10 all fall to the default, which builds the
     * SignalApi service.
     */
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The activity is not stored; this is the same as kind 0.
     */
    public ServiceFactory(FragmentContainerActivity activity) {
        this.kind = 0;
    }

    @Override
    public Object a() {
        switch (kind) {
            case 0: {
                int initialValue = FragmentContainerActivity.INITIAL_VALUE;
                return c5.h_2.b;
            }
            case 1: {
                c5.g lazyValue = ApiHolder.lazyValue;
                return (TalkApi) ApiHolder.talkApi.getValue();
            }
            // Each call builds a new ImageUploader, while kind 1 returns the shared lazy value.
            case 2:
                return new ImageUploader();
            case 3: {
                v_2 builder = new v_2();
                p5.g.f("unit", TimeUnit.SECONDS);
                // All three timeouts take the same value from d6.c_2.b().
                builder.r = d6.c_2.b();
                builder.s = d6.c_2.b();
                builder.t = d6.c_2.b();
                // Interceptors are added in order, kind 1 before kind 2, and keep that order in
                // the list.
                b_2 interceptor = new b_2(1);
                builder.c.add(interceptor);
                final b_2 interceptor2 = new b_2(2);
                builder.c.add(interceptor2);
                return new w_2(builder);
            }
            case 4: {
                n4.h_2 excluder = n4.h_2.c;
                HashMap map = new HashMap();
                ArrayList list = new ArrayList();
                ArrayList list2 = new ArrayList();
                LinkedList list3 = new LinkedList();
                // All source lists start empty, so both reversals are no-ops and factories stays
                // empty; its capacity is 0 + 0 + 3.
                ArrayList factories = new ArrayList(list2.size() + list.size() + 3);
                factories.addAll(list);
                Collections.reverse(factories);
                ArrayList list4 = new ArrayList(list2);
                Collections.reverse(list4);
                factories.addAll(list4);
                boolean flag = r4.b_2.a;
                HashMap mapCopy = new HashMap(map);
                new ArrayList(list);
                new ArrayList(list2);
                return new l4.d_2(excluder, mapCopy, false, factories, new ArrayList(list3));
            }
            case 5: {
                h0_2 platform = h0_2.b;
                ArrayList converterFactories = new ArrayList();
                ArrayList callAdapterFactories = new ArrayList();
                c6.p_2 urlBuilder = new c6.p_2();
                urlBuilder.c((q_2) null, "https://api.example/");
                q_2 result = urlBuilder.a();
                List pathSegments = result.f;
                // The base URL must end in "/", which makes its last path segment empty. Otherwise
                // an IllegalArgumentException is thrown.
                if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
                    w_2 client = (w_2) AuthPrefsHolder.client.getValue();
                    // A null client stops the build here with the message "client == null".
                    Objects.requireNonNull(client, "client == null");
                        Object gsonValue = AuthPrefsHolder.gson.getValue();
                        p5.g.e("getValue(...)", gsonValue);
                        l4.d_2 gson = (l4.d_2) gsonValue;
                        s6.a_2 gsonConverter = new s6.a_2(gson);
                        converterFactories.add(gsonConverter);
                    Executor callbackExecutor = platform.a();
                    ArrayList adapterFactories = new ArrayList(callAdapterFactories);
                    r6.l_2 defaultAdapterFactory = new r6.l_2(callbackExecutor);
                    // The adapter list keeps any custom factories first, then r6.h_2.a, then the
                    // executor-bound one.
                    r6.d_2[] defaultFactories = new r6.d_2[]{r6.h_2.a, defaultAdapterFactory};
                    adapterFactories.addAll(Arrays.asList(defaultFactories));
                    // The capacity leaves room for the two built-in entries: with one added
                    // converter it is 3.
                    ArrayList converters = new ArrayList(converterFactories.size() + 2);
                    r6.b_2 builtInConverters = new r6.b_2();
                    builtInConverters.a = true;
                    // The order is the built-in converters first, then the added ones, then u_2.a
                    // last.
                    converters.add(builtInConverters);
                    converters.addAll(converterFactories);
                    converters.addAll(Collections.singletonList(u_2.a));
                        // Both lists are wrapped as unmodifiable before they are handed to the
                        // built instance.
                        List unmodifiableConverters = Collections.unmodifiableList(converters);
                        List unmodifiableAdapters = Collections.unmodifiableList(adapterFactories);
                        n0_2 retrofit = new n0_2(client, result, unmodifiableConverters, unmodifiableAdapters);
                        return retrofit;
                } else {
                    throw new IllegalArgumentException("baseUrl must end in /: " + result);
                }
            }
            // Kinds 6 to 10 and the default each create a new service through
            // AuthPrefsHolder.create.
            case 6:
                return AuthPrefsHolder.create(DeviceAuthApi.class);
            case 7:
                return AuthPrefsHolder.create(TraderIdentityApi.class);
            case 8:
                return AuthPrefsHolder.create(SubInfoApi.class);
            case 9:
                return AuthPrefsHolder.create(TalkApi.class);
            case 10:
                return AuthPrefsHolder.create(FollowApi.class);
            default:
                return AuthPrefsHolder.create(SignalApi.class);
        }
    }
}
