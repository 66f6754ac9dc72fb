/*
 * Adapts one target object to many callback interfaces and chooses behaviour by kind. It converts
 * response bodies through a JSON adapter, resumes a continuation from a call's outcome, and builds
 * model loaders and fetchers. It also forwards list changes to a wrapped adapter, applies window
 * insets to a CoordinatorLayout, turns menu selections into navigation, answers push packets with
 * ping tasks and feeds keys into a digest. The constructors set kind and fill target to suit it.
 * Each callback casts target to the type it needs, so an instance must only be handed to callbacks
 * that match the target it holds.
 */
package app.dispatch;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.l0_2;
import app.callbacks.CallbackAdapter;
import app.checks.Checks;
import app.codec.BaseRequest;
import app.codec.CallbackWrapper;
import app.codec.ComponentHolder;
import app.codec.ConnectionChecker;
import app.codec.NetworkUtils;
import app.codec.PingTask;
import app.codec.PushMessage;
import app.coroutines.ResultContinuation;
import app.errors.NullValueException;
import app.http.HttpRequest;
import app.http.ResponseBody;
import app.http.SourceBuffer;
import app.json.JsonAdapter;
import app.json.JsonException;
import app.jsonstream.JsonReader;
import app.layout.BehaviorLayoutParams;
import app.loader2.ModelLoader;
import app.loader2.ModelRegistry;
import app.loader2.ResourceModelLoader;
import app.loader2.UriLoader;
import app.menu.MenuBuilder;
import app.modelload.CachingModelLoader;
import app.navigation.ActionDestination;
import app.navigation.NavController;
import app.navigation.NavDestination;
import app.navigation.NavGraph;
import app.navigation.NavOptions;
import app.navutil.NavGraphs;
import app.rpc.ApiResponse;
import app.rpc.Call;
import app.rpc.CancellableCall;
import app.rpc.MethodInfo;
import app.rpc.PendingCall;
import app.util.ObjectUtils;
import app.viewcompat.InsetsInfo;
import app.viewcompat.ViewCompatHelper;
import app.viewcompat.ViewTags;
import app.viewcompat.WindowInsetsCompat;
import com.lorsanex.xau.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xiaomi.push.service.XMPushService;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import android.content.ClipData;
import android.os.Bundle;
import android.view.ContentInfo;
import androidx.fragment.app.f0;
import app.contentinfo.ContentInfoHelper;
import app.loader2.MemoryCache;
import app.recycler.AdapterWrapper;
import app.viewcompat.ContentInfoCompat;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;

/**
 * Library internals that R8 merged into CallbackDispatcher (AndroidX FragmentManager and
 * NavigationUI, CoordinatorLayout, Glide model loaders, Retrofit's converters and suspend support,
 * the Xiaomi push SDK). No job of the app reaches them and they compile against no public API, so
 * they stand here, outside the build like the library copies; the real dependencies supply this
 * behaviour. CallbackDispatcher keeps the app's kinds.
 */
final class CallbackDispatcherLibraryParts {
    /**
     * Fixed at construction; buildLoader, onFailure and onResponse switch on it, while most other
     * callbacks ignore it and rely only on what target holds.
     */
    public final int kind;
    /**
     * The single object every callback casts to its own type; a callback paired with a target of
     * another type fails with ClassCastException.
     */
    public Object target;

    private final void handleMenuClosed(MenuBuilder menuBuilder) {
    }

    private final void handleMenuOpened(MenuBuilder menuBuilder) {
    }

    @Override
    public final Object attachCompletion(PendingCall pendingCall) {
        // The wrapper is returned at once, before the call completes, so the caller can cancel it
        // while the request is still in flight.
        CancellableCall cancellableCall = new CancellableCall(pendingCall);
        // The completion handler is a CallbackWrapper of kind 24 that holds the same wrapper, so
        // the call's outcome reaches the object the caller got back.
        pendingCall.enqueue(new CallbackWrapper(24, cancellableCall));
        return cancellableCall;
    }

    @Override
    public final void e(Object obj) {
        // The result maps each permission to whether it was granted; target must be the fragment
        // manager for this result.
        Map<String, Boolean> permissionMap = (Map) obj;
        l0_2 fragmentManager = (l0_2) this.target;
        String[] strArr = (String[]) permissionMap.keySet().toArray(new String[0]);
        // Each flag becomes 0 when granted and -1 when denied, following the map's iteration
        // order; {CAMERA=true, RECORD_AUDIO=false} gives [0, -1].
        ArrayList arrayList = new ArrayList(permissionMap.values());
        int[] iArr = new int[arrayList.size()];
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            iArr[index] = ((Boolean) arrayList.get(index)).booleanValue() ? 0 : -1;
        }
        // pollFirst takes the oldest waiting request, so results are matched first-in, first-out;
        // with nothing waiting it only logs and returns.
        h0_2 pendingRequest = (h0_2) fragmentManager.D.pollFirst();
        if (pendingRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String str = pendingRequest.a;
        // A request whose fragment can no longer be found by that name leads only to a warning,
        // not an exception.
        if (fragmentManager.c.l(str) == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + str);
        }
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 buildUriFetcher(Uri uri) {
        // The same fetcher is built for every kind; target must be the ContentResolver, and the
        // trailing 1 is passed through as it stands.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 1);
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 buildAssetFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 1);
    }

    @Override
    public final ModelLoader buildLoader(ModelRegistry modelRegistry) {
        // Kind 22 reads resources through the asset manager in target, kind 24 builds a URI loader
        // around this dispatcher, and any other kind wraps target as a dispatcher in a caching
        // loader; a kind-25 instance holds a kind-23 dispatcher with a 500 MemoryCache for that
        // case.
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
    public final Type responseType() {
        // Only meaningful when target holds a reflective Type.
        return (Type) this.target;
    }

    @Override
    public final Object convert(Object obj) {
        ResponseBody responseBody = (ResponseBody) obj;
        SourceBuffer sourceBuffer = responseBody.reader;
        // The decoding reader is made once and stored on the body, so a second convert of the same
        // body reuses it instead of building another.
        if (sourceBuffer == null) {
            sourceBuffer = new SourceBuffer(responseBody.source(), responseBody.charset());
            responseBody.reader = sourceBuffer;
        }
        JsonReader jsonReader = new JsonReader(sourceBuffer);
        // Strict mode makes malformed JSON throw rather than be read leniently.
        jsonReader.lenient = false;
        try {
            Object result = ((JsonAdapter) this.target).read(jsonReader);
            // The value is returned only when the next peek code is 10 after the adapter has read;
            // anything left over raises JsonException.
            if (jsonReader.peek() == 10) {
                return result;
            }
            throw new JsonException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on every path, including when the adapter or the trailing check
            // throws.
            responseBody.close();
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsInfo insetsInfo = windowInsetsCompat.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Equal insets to those last stored skip all work, so a repeated dispatch does not cause
        // another layout pass.
        if (!ObjectUtils.equal(coordinatorLayout.n, windowInsetsCompat)) {
            coordinatorLayout.n = windowInsetsCompat;
            boolean hasTopInset = windowInsetsCompat.getTopInset() > 0;
            coordinatorLayout.o = hasTopInset;
            // Drawing stays off only when there is neither a top inset nor a background; either
            // one turns it back on.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
            // The loop walks the children while the insets are unconsumed and stops at the first
            // laid-out child with a behavior once they are consumed.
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
        // The insets are returned as received.
        return windowInsetsCompat;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        int currentKind = this.kind;
    }

    @Override
    public final void onPacket(BaseRequest baseRequest) {
        // target must be the push service; every branch posts only while it reports a connection,
        // and each task is posted with delay 0 and the current time and network state.
        XMPushService xMPushService = (XMPushService) this.target;
        if (baseRequest != null) {
            PushMessage pushMessage = baseRequest.message;
            // A non-null packet of type 0 whose command is PING posts a task with final argument 2
            // and returns; null and all other packets fall through to the task with 0.
            if (pushMessage.type == 0 && "PING".equals(pushMessage.command)) {
                if (ConnectionChecker.isConnected(xMPushService)) {
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean active = NetworkUtils.isActive(xMPushService);
                    ComponentHolder.get(xMPushService).post(new PingTask(xMPushService, currentTimeMillis, active, 2), 0);
                    return;
                }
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
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Kind 0 serves the bottom navigation bar. Every other kind serves the profile overflow
        // Kind 0 serves the bottom navigation bar.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.target;
        // With no listener set the selection is reported as not handled.
        ItemSelectedListener listener = bottomNavigationView.e;
        if (listener != null) {
            // The listener's own target is the NavController that performs the navigation.
            NavController navController = (NavController) ((CallbackAdapter) listener).target;
            NavDestination current = navController.getCurrentDestination();
            Checks.checkNotNull(current);
            NavGraph parent = current.parent;
            // Both the current destination and its parent graph must exist, or checkNotNull throws
            // before any navigation.
            Checks.checkNotNull(parent);
            // The search is recursive, so an item can match a destination nested below the parent
            // graph.
            Object nodeById = parent.findNode(menuItem.getItemId(), true);
            // Each of the four animations uses the anim resource when the found node is an
            // ActionDestination and the animator resource otherwise, including when no node is
            // found.
            int enterAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_enter_anim : R.animator.nav_default_enter_anim;
            int exitAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_exit_anim : R.animator.nav_default_exit_anim;
            int popEnterAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_pop_enter_anim : R.animator.nav_default_pop_enter_anim;
            int popExitAnim = nodeById instanceof ActionDestination ? R.anim.nav_default_pop_exit_anim : R.animator.nav_default_pop_exit_anim;
            int startDestId = -1;
            boolean saveState = false;
            // Only when the item's order has none of the bits of 196608 set does navigation pop to
            // the graph's start destination with state saving; otherwise startDestId stays -1 and
            // nothing is saved.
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

    public final void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            // For kind 18 the failure resumes the continuation with d_2.f applied to the
            // throwable; other kinds do nothing.
            case 18:
                ((ResultContinuation) this.target).resumeWith(com.bumptech.glide.d_2.f(th));
                return;
        }
    }

    public final void onResponse(Call call, ApiResponse response) {
        switch (this.kind) {
            case 18: {
                ResultContinuation continuation = (ResultContinuation) this.target;
                if (response.status.isSuccessful()) {
                    Object body = response.body;
                    // A successful response with no body is resolved through the MethodInfo tag on
                    // the request, which names the interface method.
                    if (body == null) {
                        HttpRequest request = call.request();
                        Object info = MethodInfo.class.cast(((Map) request.tags).get(MethodInfo.class));
                        // Without that tag a NullValueException is thrown from this callback, its
                        // stack trace trimmed by sanitizeStackTrace, instead of resuming the
                        // continuation.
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
                    // A non-successful status resumes with d_2.f applied to a t_2 built from the
                    // whole response, so the caller gets the response with the failure.
                    continuation.resumeWith(com.bumptech.glide.d_2.f(new androidx.fragment.app.t_2(response)));
                }
                return;
            }
        }
    }

    @Override
    public final void onInserted(int position, int count) {
        ((AdapterWrapper) this.target).adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public final ContentInfoCompat build() {
        // target must be the platform ContentInfo builder; the built object is wrapped for the
        // compat API.
        f0 payload = new f0(((ContentInfo.Builder) this.target).build());
        return new ContentInfoCompat(payload);
    }

    @Override
    public final void onRemoved(int position, int count) {
        ((AdapterWrapper) this.target).adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long value = (Long) obj;
        // The key bytes go in first, then the long as 8 big-endian bytes; 1L adds seven zero bytes
        // and then 01.
        messageDigest.update(bArr);
        // The 8-byte buffer is shared by all calls, so the lock keeps one call's putLong and array
        // read from mixing with another's.
        synchronized (this.target) {
            ByteBuffer byteBuffer = (ByteBuffer) this.target;
            // Resetting the position makes putLong write bytes 0 to 7 every time; without it the
            // second call would overflow the buffer.
            byteBuffer.position(0);
            byteBuffer.putLong(value.longValue());
            messageDigest.update(((ByteBuffer) this.target).array());
        }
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
    public final void setLinkUri(Uri uri) {
        // The setters write straight into the builder held in target, so they suit only a kind-13
        // instance.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public final void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.target, flags);
    }

    public CallbackDispatcher(int kind) {
        this.kind = kind;
        // Each case sets target to what the matching callbacks cast it to.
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
                // The 8-byte buffer serves update, which writes one long into it at a time.
                this.target = ByteBuffer.allocate(8);
                return;
        }
    }

    public CallbackDispatcher(int kind, boolean flag) {
        // target stays null here, so this instance suits only callbacks that never read target.
        this.kind = kind;
    }

    public CallbackDispatcher(ClipData clipData, int source) {
        // Kind 13 holds a ContentInfo builder made from the clip data and source, which the
        // setters and build then use.
        this.kind = 13;
        this.target = ContentInfoHelper.createBuilder(clipData, source);
    }
}
