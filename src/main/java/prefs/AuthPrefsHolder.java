package prefs;

import android.content.SharedPreferences;

import app.callbacks.ServiceFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import retrofit2.Retrofit;

/**
 * The application's auth preferences and the shared HTTP client, Gson and Retrofit instances that
 * the API services are created from.
 */
public final class AuthPrefsHolder {
    public static SharedPreferences preferences;

    public static final Lazy client = LazyKt.lazy(new ServiceFactory(3));
    public static final Lazy gson = LazyKt.lazy(new ServiceFactory(4));
    public static final Lazy retrofit = LazyKt.lazy(new ServiceFactory(5));

    public static Object create(Class<?> service) {
        return ((Retrofit) retrofit.getValue()).create(service);
    }
}
