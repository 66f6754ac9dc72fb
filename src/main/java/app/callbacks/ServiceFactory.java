package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorsanex.xau.ui.common.FragmentContainerActivity;

import kotlin.jvm.functions.Function0;

import network.ApiHolder;
import network.DeviceAuthApi;
import network.FollowApi;
import network.SignalApi;
import network.SubInfoApi;
import network.TalkApi;
import network.TraderIdentityApi;

import okhttp3.OkHttpClient;

import prefs.AuthPrefsHolder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import upload.result.ImageUploader;

import java.util.concurrent.TimeUnit;

/**
 * 服务工厂
 */
public final class ServiceFactory implements Function0<Object> {
    /**
     * The API base URL: the system property xau.server where it is set, else the given host.
     */
    public static final String BASE_URL = System.getProperty("xau.server", "https://api.example/");

    /**
     * The kind picks what invoke() builds. Values above 10 all fall to the default, which builds the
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
    public Object invoke() {
        switch (kind) {
            case 0:
                int initialValue = FragmentContainerActivity.INITIAL_VALUE;
                return c5.h_2.b;
            case 1:
                return ApiHolder.talkHolder.getValue();
            // Each call builds a new ImageUploader, while kind 1 returns the shared lazy value.
            case 2:
                return new ImageUploader();
            case 3:
                // All three timeouts take the same value.
                return new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build();
            case 4:
                return new GsonBuilder().create();
            case 5:
                // The base URL must end in "/". Otherwise an IllegalArgumentException is thrown.
                return new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client((OkHttpClient) AuthPrefsHolder.client.getValue())
                        .addConverterFactory(GsonConverterFactory.create((Gson) AuthPrefsHolder.gson.getValue()))
                        // Callbacks arrive on the main thread, as Retrofit's Android platform does.
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .build();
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
