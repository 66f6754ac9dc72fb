package app.loader2;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import app.codec.BaseRequest;
import codec.ConnectionTask;
import app.codec.FragmentTestBinding;
import codec.NetworkUtils;
import app.codec.ReportCache;
import com.bumptech.glide.load.data.DataFetcher;
import com.xiaomi.push.service.XMPushService;

/**
 * Library internals that R8 merged into CompositeHandler (Glide's asset and URI model loaders,
 * the Xiaomi push SDK's ping listener). No job of the app reaches them and they compile against no
 * public API, so they stand here, outside the build like the library copies; CompositeHandler keeps
 * the app's login and following-list callbacks.
 */
final class CompositeHandlerLibraryParts {
    /**
     * Sets type 6 with no target. build() then returns a MappedModelLoader without reading target.
     */
    public CompositeHandler() {
        this.type = 6;
    }

    @Override
    public final ModelLoader build(ModelRegistry modelRegistry) {
        // Type 0 needs an AssetManager target and type 1 a Resources target. Other types map
        // through this instance.
        switch (this.type) {
            case 0:
                return new ResourceModelLoader((AssetManager) this.target, 0, this);
            case 1:
                // Resource ids are served by the registry's loader from Uri to
                // AssetFileDescriptor.
                return new ResourceModelLoader((Resources) this.target, modelRegistry.buildModelLoader(Uri.class, AssetFileDescriptor.class));
            default:
                return new MappedModelLoader(this);
        }
    }

    @Override
    public final DataFetcher fetchAsset(AssetManager assetManager, String path) {
        // Ignores type and target. The asset manager comes from the caller.
        return new com.bumptech.glide.load.data.j_2(assetManager, path, 0);
    }

    @Override
    public final DataFetcher fetchUri(Uri uri) {
        // Target must be a ContentResolver for this call, whatever type is set.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 0);
    }

    @Override
    public final void onMessage(BaseRequest baseRequest) {
        // Target must be an XMPushService here, whatever type is set.
        XMPushService xMPushService = (XMPushService) this.target;
        // A "PING" reply schedules task kind 3, anything else kind 1
        if (baseRequest == null || baseRequest.header.type != 0 || !"PING".equals(baseRequest.header.command)) {
            // Null requests take this path too. Nothing is scheduled unless ReportCache reports a
            // connection.
            if (ReportCache.isConnected(xMPushService)) {
                long currentTimeMillis = System.currentTimeMillis();
                boolean hasWifi = NetworkUtils.hasWifi(xMPushService);
                FragmentTestBinding fragmentTestBinding = FragmentTestBinding.getInstance(xMPushService);
                // The task captures the time and the Wi-Fi state at the moment the message
                // arrives.
                ConnectionTask connectionTask = new ConnectionTask(xMPushService, currentTimeMillis, hasWifi, 1);
                fragmentTestBinding.schedule(connectionTask, 0);
                return;
            }
            return;
        }
        if (ReportCache.isConnected(xMPushService)) {
            long currentTimeMillis2 = System.currentTimeMillis();
            boolean hasWifi2 = NetworkUtils.hasWifi(xMPushService);
            FragmentTestBinding fragmentTestBinding2 = FragmentTestBinding.getInstance(xMPushService);
            ConnectionTask connectionTask2 = new ConnectionTask(xMPushService, currentTimeMillis2, hasWifi2, 3);
            fragmentTestBinding2.schedule(connectionTask2, 0);
        }
    }
}
