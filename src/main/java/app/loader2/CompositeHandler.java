package app.loader2;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.LoginViewModel;
import app.codec.BaseRequest;
import codec.ConnectionListener;
import codec.ConnectionTask;
import app.codec.FragmentTestBinding;
import codec.MessageListener;
import codec.NetworkUtils;
import app.codec.ReportCache;

import response.ApiStatus;

import com.bumptech.glide.load.data.DataFetcher;

import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;
import com.xiaomi.push.service.XMPushService;

import request.DataCallback;
import request.LoadResult;
import request.RequestCallback;

import runtime.NullChecks;

public final class CompositeHandler implements ModelLoaderFactory, AssetFetcherFactory, UriFetcherFactory, RequestCallback, MessageListener, ConnectionListener {
    // Selects which of the merged handlers this instance is
    public final int type;
    public Object target;

    /**
     * Sets type 6 with no target. build() then returns a MappedModelLoader without reading target.
     */
    public CompositeHandler() {
        this.type = 6;
    }

    public CompositeHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public CompositeHandler(LoginViewModel loginViewModel, String label) {
        // Type 4 binds the login callbacks to loginViewModel.
        this.type = 4;
        this.target = loginViewModel;
    }

    public CompositeHandler(MyFollwingIngActivity myFollwingIngActivity, boolean flag) {
        // Type 5 binds the following-list callbacks to the activity.
        this.type = 5;
        this.target = myFollwingIngActivity;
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
    public final void onError(DataCallback dataCallback, Throwable error) {
        // Type 4 is the login view model. Every other type is treated as MyFollwingIngActivity.
        switch (this.type) {
            case 4:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                // isLoading goes false on both the network-error path and the
                // unsuccessful-response path.
                loginViewModel.isLoading.h(Boolean.FALSE);
                loginViewModel.errorMessage.h("网络连接失败，请检查网络设置");
                Log.e("LoginViewModel", "登录请求失败", error);
                break;
            default:
                MyFollwingIngActivity myFollwingIngActivity = (MyFollwingIngActivity) this.target;
                Log.e(myFollwingIngActivity.TAG, "获取关注列表失败", error);
                // isLoading is cleared before the swipeRefreshLayout check, so it is reset even if
                // that check throws.
                myFollwingIngActivity.isLoading = false;
                SwipeRefreshLayout swipeRefreshLayout = myFollwingIngActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    NullChecks.throwUninitialized("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                myFollwingIngActivity.hideContent();
                myFollwingIngActivity.showToast("网络请求失败");
                break;
        }
    }

    @Override
    public final void onSuccess(DataCallback dataCallback, LoadResult loadResult) {
        switch (this.type) {
            case 4:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                loginViewModel.isLoading.h(Boolean.FALSE);
                ApiStatus apiStatus = loadResult.status;
                if (apiStatus.isSuccessful() && loadResult.data != null) {
                    throw new ClassCastException();
                }
                // Reached by any response not successful with a body, including a successful one
                // with a null body.
                loginViewModel.errorMessage.h("登录失败，请稍后重试");
                Log.e("LoginViewModel", "登录请求失败，响应码: " + apiStatus.code);
                break;
            default:
                MyFollwingIngActivity myFollwingIngActivity = (MyFollwingIngActivity) this.target;
                myFollwingIngActivity.isLoading = false;
                SwipeRefreshLayout swipeRefreshLayout = myFollwingIngActivity.swipeRefreshLayout;
                if (swipeRefreshLayout == null) {
                    NullChecks.throwUninitialized("swipeRefreshLayout");
                    throw null;
                }
                swipeRefreshLayout.setRefreshing(false);
                myFollwingIngActivity.hideContent();
                if (loadResult.status.isSuccessful() && loadResult.data != null) {
                    throw new ClassCastException();
                }
                // A successful response with a null body also shows this toast.
                myFollwingIngActivity.showToast("网络请求失败");
                break;
        }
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
