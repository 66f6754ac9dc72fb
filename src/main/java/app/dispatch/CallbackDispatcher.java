package app.dispatch;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.f0;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.l0_2;
import androidx.lifecycle.a0_2;

import app.auth.LoginViewModel;
import app.auth.RegisterResponse;

import app.cachekey.CacheKeyUpdater;

import app.callbacks.CallbackAdapter;

import app.checks.Checks;

import app.codec.BaseRequest;
import app.codec.CallbackWrapper;
import app.codec.ComponentHolder;
import app.codec.ConnectionChecker;
import app.codec.NetworkUtils;
import app.codec.PacketCallback;
import app.codec.PacketListener;
import app.codec.PingTask;
import app.codec.PushMessage;

import app.contentinfo.ContentInfoHelper;

import app.coroutines.ResultContinuation;

import app.errors.NullValueException;

import app.http.ApiStatus;
import app.http.HttpRequest;
import app.http.ResponseBody;
import app.http.SourceBuffer;

import app.io.Closeables;

import app.json.JsonAdapter;
import app.json.JsonException;
import app.json.JsonMapper;

import app.jsonconfig.FieldExcluder;

import app.jsonstream.JsonReader;

import app.keybar.TradeSignalViewModel;

import app.layout.BehaviorLayoutParams;

import app.loader2.AssetFetcherFactory;
import app.loader2.LoaderFactory;
import app.loader2.MemoryCache;
import app.loader2.ModelLoader;
import app.loader2.ModelRegistry;
import app.loader2.ResourceModelLoader;
import app.loader2.UriFetcherFactory;
import app.loader2.UriLoader;

import app.menu.MenuBuilder;
import app.menu.MenuListener;

import app.messageboard.DismissListener;

import app.modelload.CachingModelLoader;

import app.navigation.ActionDestination;
import app.navigation.NavController;
import app.navigation.NavDestination;
import app.navigation.NavGraph;
import app.navigation.NavOptions;

import app.navutil.NavGraphs;

import app.profile.ui.DialogClickListener;
import app.profile.ui.ProfileUiCallback;

import app.recycler.AdapterListener;
import app.recycler.AdapterWrapper;

import app.rpc.ApiResponse;
import app.rpc.BodyConverter;
import app.rpc.Call;
import app.rpc.CancellableCall;
import app.rpc.CompletionAttacher;
import app.rpc.MethodInfo;
import app.rpc.PendingCall;
import app.rpc.ResponseCallback;

import app.text.TextCharsets;

import app.util.ObjectUtils;

import app.viewcompat.ContentInfoBuilder;
import app.viewcompat.ContentInfoCompat;
import app.viewcompat.InsetsInfo;
import app.viewcompat.InsetsListener;
import app.viewcompat.ViewCompatHelper;
import app.viewcompat.ViewTags;
import app.viewcompat.WindowInsetsCompat;

import app.widget.MenuCallback;
import app.widget.MenuPresenterCallback;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.lorsanex.xau.ui.profile.EditProfileActivity;
import com.lorsanex.xau.ui.profile.ProfileFragment;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xiaomi.push.service.XMPushService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One object stands in for many callback interfaces. The kind picks the behaviour, and target
 * holds whatever that behaviour works on. Each method casts target to the type it expects, so
 * calling a method whose type does not match the kind's target fails with ClassCastException.
 */
public final class CallbackDispatcher implements MenuListener, androidx.activity.result.b_2, CacheKeyUpdater, MenuPresenterCallback, MenuCallback, CompletionAttacher, AdapterListener, ContentInfoBuilder, ResponseCallback, BodyConverter, InsetsListener, LoaderFactory, AssetFetcherFactory, UriFetcherFactory, PacketListener, PacketCallback {
    // Selects which of the callback behaviours this instance provides.
    public final int kind;
    public Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Cache file name: MD5 of the URL in hex, followed by a timestamp.
    public static String cacheFileName(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = url.getBytes(TextCharsets.DEFAULT_CHARSET);
            digest.update(bytes);
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte value : hash) {
                // Masking with 0xff turns the signed byte into 0 to 255. A single hex digit gets a
                // leading zero so every byte takes two characters: byte 10 gives "0a" and byte -1
                // gives "ff". MD5's 16 bytes give 32 characters.
                String hex = Integer.toHexString(value & 0xff);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            // The timestamp makes repeat saves of one URL produce separate files. Two saves within
            // the same second get the same name, and the second overwrites the first.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            return builder + "_" + timestamp + ".png";
        } catch (Exception e) {
            // Any failure, including a null url, falls back to a name built from the current time
            // in milliseconds.
            return "image_" + System.currentTimeMillis() + ".png";
        }
    }

    private final void handleMenuClosed(MenuBuilder menuBuilder) {
    }

    private final void handleMenuOpened(MenuBuilder menuBuilder) {
    }

    @Override
    public final Object attachCompletion(PendingCall pendingCall) {
        // The cancellable wrapper is returned right away; completion arrives later through the
        // enqueued callback.
        CancellableCall cancellableCall = new CancellableCall(pendingCall);
        pendingCall.enqueue(new CallbackWrapper(24, cancellableCall));
        return cancellableCall;
    }

    @Override
    public final void onInserted(int position, int count) {
        ((AdapterWrapper) this.target).adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public final ContentInfoCompat build() {
        f0 payload = new f0(((ContentInfo.Builder) this.target).build());
        return new ContentInfoCompat(payload);
    }

    @Override
    public final void onRemoved(int position, int count) {
        ((AdapterWrapper) this.target).adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // Every branch clears its loading or submitting state before reporting, so the screen is
        // never left busy after a failure. Kinds other than 7, 8, 18 and 26 fall to the default
        // and expect a LoginViewModel.
        switch (this.kind) {
            case 7: {
                TradeSignalViewModel tradeSignalViewModel = (TradeSignalViewModel) this.target;
                tradeSignalViewModel.loading.h(Boolean.FALSE);
                Log.e("TradeSignalDetailViewModel", "加载信号详情失败", th);
                tradeSignalViewModel.errorMessage.h("网络错误：" + th.getMessage());
                return;
            }
            case 8: {
                TradeSignalInputView tradeSignalInputView = (TradeSignalInputView) this.target;
                int stability = TradeSignalInputView.STABILITY;
                tradeSignalInputView.hideLoading();
                tradeSignalInputView.isSubmitting = false;
                Log.e(tradeSignalInputView.logTag, "提交交易信号失败", th);
                String message = th.getMessage();
                // A throwable without a message falls back to a fixed network-error text.
                tradeSignalInputView.showMessage("提交失败：" + (message != null ? message : "网络错误"));
                return;
            }
            // The failure goes to the continuation instead of being thrown, so the suspended
            // caller receives it.
            case 18:
                ((ResultContinuation) this.target).resumeWith(com.bumptech.glide.d_2.f(th));
                return;
            case 26: {
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int stability = ChangePasswordActivity.STABILITY;
                changePasswordActivity.hideLoading();
                changePasswordActivity.enableSubmit();
                changePasswordActivity.showToast("网络请求失败，请稍后重试");
                return;
            }
            default: {
                Log.e("LoginViewModel", "注册请求失败", th);
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                loginViewModel.isLoading.h(Boolean.FALSE);
                loginViewModel.registerError.h(new RegisterResponse(androidx.activity.g.q("网络错误: ", th.getMessage()), 0));
                return;
            }
        }
    }

    @Override
    public final void e(Object obj) {
        // Granted maps to 0 and denied to -1. Keys and values come from the same map, so index i
        // of both arrays refers to the same permission.
        Map<String, Boolean> permissionMap = (Map) obj;
        l0_2 fragmentManager = (l0_2) this.target;
        String[] strArr = (String[]) permissionMap.keySet().toArray(new String[0]);
        ArrayList arrayList = new ArrayList(permissionMap.values());
        int[] iArr = new int[arrayList.size()];
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            iArr[index] = ((Boolean) arrayList.get(index)).booleanValue() ? 0 : -1;
        }
        // Results are matched to requests in first-in, first-out order. An empty queue means a
        // result arrived with nothing requested; it is logged and dropped.
        h0_2 pendingRequest = (h0_2) fragmentManager.D.pollFirst();
        if (pendingRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = pendingRequest.a;
        // A result for a fragment that no longer exists is only logged.
        if (fragmentManager.c.l(str) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
        }
    }

    @Override
    public final void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        // The key bytes go into the digest first, then the 8 bytes of the long. The buffer is
        // shared, so position, put and array stay under one lock; otherwise two threads could mix
        // their values. For example, the value 1 writes seven zero bytes and then 0x01, because
        // the buffer is big-endian by default.
        Long value = (Long) obj;
        messageDigest.update(bArr);
        synchronized (this.target) {
            ByteBuffer byteBuffer = (ByteBuffer) this.target;
            // Rewinding lets the single 8-byte buffer from the kind-default constructor be reused,
            // so putLong never overflows it.
            byteBuffer.position(0);
            byteBuffer.putLong(value.longValue());
            messageDigest.update(((ByteBuffer) this.target).array());
        }
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 buildUriFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 1);
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 buildAssetFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 1);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        ((AdapterWrapper) this.target).adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onChanged(int position, int count) {
        ((AdapterWrapper) this.target).adapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public final ModelLoader buildLoader(ModelRegistry modelRegistry) {
        // Kind 22 loads from the AssetManager target, kind 24 loads URIs through this object, and
        // any other kind wraps a target that must itself be a CallbackDispatcher.
        switch (this.kind) {
            case 22:
                return new ResourceModelLoader((AssetManager) this.target, 0, this);
            case 24:
                return new UriLoader(this);
            default:
                return new CachingModelLoader((CallbackDispatcher) this.target);
        }
    }

    @Override
    public final void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Kind 0 serves the bottom navigation bar. Every other kind serves the profile overflow
        // menu.
        int currentKind = this.kind;
        if (currentKind != 0) {
            ProfileUiCallback profileUiCallback = (ProfileUiCallback) ((ComponentHolder) this.target).callback;
            if (profileUiCallback != null) {
                ProfileFragment profileFragment = profileUiCallback.fragment;
                String str = profileFragment.logTag;
                Log.d(str, "菜单项被点击，ID: " + menuItem.getItemId());
                int itemId = menuItem.getItemId();
                if (itemId == 1) {
                    Log.d(str, "点击修改信息菜单项");
                    try {
                        Log.d(str, "准备启动修改资料Activity");
                        Intent intent = new Intent(profileFragment.K(), (Class<?>) EditProfileActivity.class);
                        LoginViewModel loginViewModel = profileFragment.loginViewModel;
                        if (loginViewModel == null) {
                            Checks.throwUninitialized("loginViewModel");
                            throw null;
                        }
                        String token = loginViewModel.getToken();
                        // With no token, the edit screen still opens, just without the "token"
                        // extra.
                        if (token != null) {
                            intent.putExtra("token", token.toString());
                            Log.d(str, "Token已添加到Intent");
                        } else {
                            Log.w(str, "Token为空，无法传递");
                        }
                        profileFragment.P(intent);
                        Log.d(str, "修改资料Activity启动成功");
                    } catch (Exception e) {
                        Log.e(str, "启动修改资料页面失败: " + e.getMessage(), e);
                        Toast.makeText(profileFragment.K(), "无法启动修改资料页面", 0).show();
                    }
                    // True is returned even when the launch failed, because the exception is
                    // caught and a toast shown instead.
                    return true;
                } else if (itemId == 2) {
                    Log.d(str, "点击修改密码菜单项");
                    try {
                        Log.d(str, "准备启动修改密码Activity");
                        Intent intent2 = new Intent();
                        intent2.setClass(profileFragment.J(), ChangePasswordActivity.class);
                        profileFragment.P(intent2);
                        Log.d(str, "修改密码Activity启动成功");
                    } catch (Exception e) {
                        Log.e(str, "启动修改密码页面失败: " + e.getMessage(), e);
                        Toast.makeText(profileFragment.K(), "无法启动修改密码页面", 0).show();
                    }
                    return true;
                } else if (itemId != 3) {
                    Log.d(str, "未知菜单项被点击");
                } else {
                    Log.d(str, "点击退出登录菜单项");
                    AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.K());
                    builder.setTitle("退出登录");
                    builder.setMessage("确定要退出登录吗？");
                    // Logging out happens only from the dialog's positive button; the negative
                    // button just dismisses.
                    builder.setPositiveButton("确定", new DialogClickListener(0, profileFragment));
                    builder.setNegativeButton("取消", new DismissListener(2));
                    builder.create().show();
                    return true;
                }
            }
            // False means the item was not handled: no callback is set, or the ID is not 1, 2 or
            // 3.
            return false;
        }
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.target;
        ItemSelectedListener listener = bottomNavigationView.e;
        if (listener != null) {
            NavController navController = (NavController) ((CallbackAdapter) listener).target;
            NavDestination current = navController.getCurrentDestination();
            Checks.checkNotNull(current);
            NavGraph parent = current.parent;
            Checks.checkNotNull(parent);
            Object nodeById = parent.findNode(menuItem.getItemId(), true);
            // ActionDestination nodes take the anim resources, and every other node takes the
            // animator resources of the same names.
            int enterAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_enter_anim : R.animator.nav_default_enter_anim;
            int exitAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_exit_anim : R.animator.nav_default_exit_anim;
            int popEnterAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_pop_enter_anim : R.animator.nav_default_pop_enter_anim;
            int popExitAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_pop_exit_anim : R.animator.nav_default_pop_exit_anim;
            int startDestId = -1;
            boolean saveState = false;
            // The bits of 196608 (0x30000) sit at positions 16 and 17 of the item order. When both
            // are clear, navigation pops to the graph's start destination and saves state.
            // Otherwise startDestId stays -1 and nothing is popped.
            if ((menuItem.getOrder() & 196608) == 0) {
                int graphId = NavGraph.NAV_GRAPH_ID;
                startDestId = NavGraphs.findStartDestination(navController.getGraph()).id;
                saveState = true;
            }
            NavOptions options = new NavOptions(true, true, startDestId, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim);
            try {
                navController.navigate(menuItem.getItemId(), null, options);
                NavDestination destination = navController.getCurrentDestination();
                if (destination == null) {
                    return true;
                }
                if (!com.bumptech.glide.d_2.r(destination, menuItem.getItemId())) {
                    return true;
                }
            } catch (IllegalArgumentException e) {
                int destinationKind = NavDestination.DESTINATION_KIND;
                Log.i("NavigationUI", androidx.activity.g.m("Ignoring onNavDestinationSelected for MenuItem ", com.bumptech.glide.d_2.k(navController.context, menuItem.getItemId()), " as it cannot be found from the current destination ") + navController.getCurrentDestination(), e);
                return true;
            }
        }
        return false;
    }

    @Override
    public final Type responseType() {
        return (Type) this.target;
    }

    @Override
    public final Object convert(Object obj) {
        ResponseBody responseBody = (ResponseBody) obj;
        SourceBuffer sourceBuffer = responseBody.reader;
        if (sourceBuffer == null) {
            // The reader is cached on the body, so later readers of the same body share one buffer
            // instead of wrapping the source again.
            sourceBuffer = new SourceBuffer(responseBody.source(), responseBody.charset());
            responseBody.reader = sourceBuffer;
        }
        // Strict parsing. After the adapter reads one value, the peek must report the end of the
        // document; otherwise trailing content raises the "not fully consumed" JsonException.
        JsonReader jsonReader = new JsonReader(sourceBuffer);
        jsonReader.lenient = false;
        try {
            Object result = ((JsonAdapter) this.target).read(jsonReader);
            if (jsonReader.peek() == 10) {
                return result;
            }
            throw new JsonException("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsInfo insetsInfo = windowInsetsCompat.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Work happens only when the insets differ from the ones already stored, so repeating the
        // same insets causes no extra layout pass.
        if (!ObjectUtils.equal(coordinatorLayout.n, windowInsetsCompat)) {
            coordinatorLayout.n = windowInsetsCompat;
            boolean hasTopInset = windowInsetsCompat.getTopInset() > 0;
            coordinatorLayout.o = hasTopInset;
            // Drawing stays enabled while there is a top inset or a background. Without either,
            // the layout skips its own draw.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            if (!insetsInfo.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                int index = 0;
                while (true) {
                    if (index >= childCount) {
                        break;
                    }
                    View childAt = coordinatorLayout.getChildAt(index);
                    WeakHashMap registry = ViewTags.registry;
                    if (ViewCompatHelper.isLaidOut(childAt) && ((BehaviorLayoutParams) childAt.getLayoutParams()).behavior != null && insetsInfo.isConsumed()) {
                        break;
                    }
                    index++;
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned as received, not consumed, so later listeners still see them.
        return windowInsetsCompat;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        int currentKind = this.kind;
    }

    @Override
    public final void onResponse(Call call, ApiResponse response) {
        switch (this.kind) {
            case 7: {
                Object body = response.body;
                TradeSignalViewModel tradeSignalViewModel = (TradeSignalViewModel) this.target;
                a0_2 errorMessage = tradeSignalViewModel.errorMessage;
                tradeSignalViewModel.loading.h(Boolean.FALSE);
                if (response.status.isSuccessful() && body != null) {
                    throw new ClassCastException();
                }
                try {
                    ResponseBody errorBody = response.errorBody;
                    if (errorBody != null) {
                        String text = errorBody.string();
                        Log.d("TradeSignalDetail", "错误响应体: " + text);
                        FieldExcluder excluder = FieldExcluder.DEFAULT;
                        Map emptyMap = Collections.EMPTY_MAP;
                        List emptyList = Collections.EMPTY_LIST;
                        if (new JsonMapper(excluder, emptyMap, true, emptyList, emptyList).fromJson(text) == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                    if (body != null) {
                        throw new ClassCastException();
                    }
                    errorMessage.h("获取信号详情失败。");
                } catch (Exception e) {
                    Log.e("TradeSignalDetail", "处理错误响应失败", e);
                    errorMessage.h("获取信号详情失败！");
                }
                return;
            }
            case 8: {
                TradeSignalInputView tradeSignalInputView = (TradeSignalInputView) this.target;
                int stability = TradeSignalInputView.STABILITY;
                tradeSignalInputView.hideLoading();
                tradeSignalInputView.isSubmitting = false;
                ApiStatus status = response.status;
                if (status.isSuccessful() && response.body != null) {
                    throw new ClassCastException();
                }
                String statusMessage = status.message;
                // A null status message falls back to a fixed server-error text.
                String text = "提交失败：".concat(statusMessage == null ? "服务器错误" : statusMessage);
                Log.e(tradeSignalInputView.logTag, text);
                tradeSignalInputView.showMessage(text);
                return;
            }
            // On success, a body is resumed as is. A null body is reported as a NullValueException
            // that names the declaring class and method from the request's MethodInfo tag. A
            // non-success status resumes with a failure that carries the whole response.
            case 18: {
                ResultContinuation continuation = (ResultContinuation) this.target;
                if (response.status.isSuccessful()) {
                    Object body = response.body;
                    if (body == null) {
                        HttpRequest request = call.request();
                        Object info = MethodInfo.class.cast(((Map) request.tags).get(MethodInfo.class));
                        // Without a MethodInfo tag, the method cannot be named, so the exception
                        // is thrown here instead of being passed to the continuation.
                        if (info == null) {
                            NullValueException exception = new NullValueException();
                            Checks.sanitizeStackTrace(exception, Checks.class.getName());
                            throw exception;
                        }
                        Method method = ((MethodInfo) info).method;
                        Class declaringClass = method.getDeclaringClass();
                        String text = "Response from " + declaringClass.getName() + "." + method.getName()
                                + " was null but response body type was declared as non-null";
                        continuation.resumeWith(com.bumptech.glide.d_2.f(new NullValueException(text)));
                    } else {
                        continuation.resumeWith(body);
                    }
                } else {
                    continuation.resumeWith(com.bumptech.glide.d_2.f(new androidx.fragment.app.t_2(response)));
                }
                return;
            }
            case 26: {
                Object body = response.body;
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int stability = ChangePasswordActivity.STABILITY;
                changePasswordActivity.hideLoading();
                changePasswordActivity.enableSubmit();
                if (response.status.isSuccessful() && body != null) {
                    throw new ClassCastException();
                }
                if (body != null) {
                    throw new ClassCastException();
                }
                changePasswordActivity.showToast("密码修改失败");
                return;
            }
            default: {
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                loginViewModel.isLoading.h(Boolean.FALSE);
                if (response.body != null) {
                    throw new ClassCastException();
                }
                loginViewModel.registerError.h(new RegisterResponse("服务器返回数据为空", 0));
                return;
            }
        }
    }

    @Override
    public final void onPacket(BaseRequest baseRequest) {
        XMPushService xMPushService = (XMPushService) this.target;
        if (baseRequest != null) {
            PushMessage pushMessage = baseRequest.message;
            if (pushMessage.type == 0 && "PING".equals(pushMessage.command)) {
                if (ConnectionChecker.isConnected(xMPushService)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean active = NetworkUtils.isActive(xMPushService);
                    ComponentHolder.get(xMPushService).post(new PingTask(xMPushService, currentTimeMillis, active, 2), 0);
                    return;
                }
                // A PING that arrives while disconnected is dropped; it does not fall through to
                // the mode-0 path.
                return;
            }
        }
        if (ConnectionChecker.isConnected(xMPushService)) {
            long currentTimeMillis = System.currentTimeMillis();
            boolean active = NetworkUtils.isActive(xMPushService);
            ComponentHolder.get(xMPushService).post(new PingTask(xMPushService, currentTimeMillis, active, 0), 0);
        }
    }

    @Override
    public final void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, flags);
    }

    /**
     * Target must be the cache directory set by the Context constructor. A failure to name or open
     * the file is logged, and nothing is written.
     */
    public void saveBitmap(String imageUrl, Bitmap bitmap) {
        String fileName;
        FileOutputStream stream;
        try {
            fileName = cacheFileName(imageUrl);
            File file = new File((File) this.target, fileName);
            stream = new FileOutputStream(file);
        } catch (Exception e) {
            Log.e("BitmapCacheManager", "保存图片到缓存失败", e);
            return;
        }
        try {
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            Log.d("BitmapCacheManager", "图片保存到缓存: " + fileName);
        } catch (Throwable failure) {
            // Close the stream with the original failure attached, then report it.
            try {
                Closeables.closeWithCause(stream, failure);
            } catch (Exception e) {
                Log.e("BitmapCacheManager", "保存图片到缓存失败", e);
                return;
            }
            // After the stream is closed, Errors propagate and other failures are only logged.
            if (failure instanceof Error) {
                throw (Error) failure;
            }
            Log.e("BitmapCacheManager", "保存图片到缓存失败", failure);
            return;
        }
        try {
            // On the success path, a failure to close is only logged; the file may already be
            // complete.
            stream.close();
        } catch (Exception e) {
            Log.e("BitmapCacheManager", "保存图片到缓存失败", e);
        }
    }

    public CallbackDispatcher(Object owner, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 10 keeps images under "image_cache" in the app cache directory and creates the
     * directory when it is absent.
     */
    public CallbackDispatcher(Context context) {
        this.kind = 10;
        File file = new File(context.getCacheDir(), "image_cache");
        this.target = file;
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }

    /**
     * The target depends on the kind: 20 gets a HashMap, 23 a MemoryCache of 500, 25 a nested
     * kind-23 dispatcher, and any other kind the 8-byte buffer used by update.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                this.target = new HashMap();
                new HashMap();
                return;
            case 23:
                this.target = new MemoryCache(500L);
                return;
            case 25:
                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(23);
                this.target = callbackDispatcher;
                return;
            default:
                this.target = ByteBuffer.allocate(8);
                return;
        }
    }

    /**
     * The target stays null, so any method that reads it fails for this instance.
     */
    public CallbackDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 13 holds a ContentInfo builder. build, setLinkUri, setExtras and setFlags all act on
     * it.
     */
    public CallbackDispatcher(ClipData clipData, int source) {
        this.kind = 13;
        this.target = ContentInfoHelper.createBuilder(clipData, source);
    }
}
