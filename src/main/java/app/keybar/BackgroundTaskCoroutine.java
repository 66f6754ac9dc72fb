package app.keybar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.lorsanex.xau.ui.signal.TradeSignalDetailFragment;

import app.auth.LoginViewModel;
import push.PushHelper;

/**
 * Mode 0 loads the URL in param into the ImageView in extra for a TradeSignalDetailFragment. Any
 * other mode looks up the push registration ID for a LoginViewModel and sends it with param and
 * extra.
 */
public final class BackgroundTaskCoroutine extends i5.f implements o5.p_2 {
    public final int mode;
    public final Object target;
    public final String param;
    public final Object extra;

    public BackgroundTaskCoroutine(Object obj, String str, Object obj2, g5.d_2 continuation, int mode) {
        super(continuation);
        this.mode = mode;
        this.target = obj;
        this.param = str;
        this.extra = obj2;
    }

    @Override
    public final g5.d_2 a(g5.d_2 continuation, Object obj) {
        // The copy must keep the target, param and extra types matching mode, because i() casts
        // them by mode.
        switch (this.mode) {
            case 0:
                TradeSignalDetailFragment tradeSignalDetailFragment = (TradeSignalDetailFragment) this.target;
                String str = this.param;
                ImageView imageView = (ImageView) this.extra;
                return new BackgroundTaskCoroutine(tradeSignalDetailFragment, str, imageView, continuation, 0);
            default:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                String str2 = this.param;
                String str3 = (String) this.extra;
                return new BackgroundTaskCoroutine(loginViewModel, str2, str3, continuation, 1);
        }
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                BackgroundTaskCoroutine backgroundTaskCoroutine = (BackgroundTaskCoroutine) a((g5.d_2) obj2, (x5.q_2) obj);
                c5.h_2 unit = c5.h_2.b;
                backgroundTaskCoroutine.i(unit);
                return unit;
            default:
                BackgroundTaskCoroutine backgroundTaskCoroutine2 = (BackgroundTaskCoroutine) a((g5.d_2) obj2, (x5.q_2) obj);
                c5.h_2 unit2 = c5.h_2.b;
                backgroundTaskCoroutine2.i(unit2);
                return unit2;
        }
    }

    @Override
    public final Object i(Object obj) {
        switch (this.mode) {
            case 0:
                com.bumptech.glide.d_2.y(obj);
                TradeSignalDetailFragment tradeSignalDetailFragment = (TradeSignalDetailFragment) this.target;
                Context context = tradeSignalDetailFragment.K();
                com.bumptech.glide.m_2 requestManager = com.bumptech.glide.b_2.a(context).e.b(context);
                requestManager.getClass();
                // The request is built for Drawable from the URL in param.
                com.bumptech.glide.k_2 request = (com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) new com.bumptech.glide.k_2(requestManager.a,
                        requestManager, Drawable.class, requestManager.b).B(this.param).n()).g();
                ImageView imageView = (ImageView) this.extra;
                request.getClass();
                n2.n_2.a();
                n2.f.b(imageView);
                // 按 ImageView 的缩放类型选择变换
                j2.a_2 options;
                // A scale-type transform is added only when option bit 2048 is unset and the view
                // has a scale type. Otherwise the request's own options are used.
                if (!j2.a_2.j(request.a, 2048) && imageView.getScaleType() != null) {
                    // Each branch clones the request, so the transform goes on a copy and request
                    // keeps its options.
                    switch (imageView.getScaleType()) {
                        case CENTER_CROP:
                            options = request.clone().l(b2.n_2.d, new b2.h_2());
                            break;
                        case CENTER_INSIDE:
                            options = request.clone().l(b2.n_2.c, new b2.i_2());
                            options.p = true;
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            options = request.clone().l(b2.n_2.b, new b2.u_2());
                            options.p = true;
                            break;
                        // FIT_XY uses the same transform as CENTER_INSIDE here.
                        case FIT_XY:
                            options = request.clone().l(b2.n_2.c, new b2.i_2());
                            options.p = true;
                            break;
                        default:
                            options = request;
                            break;
                    }
                } else {
                    options = request;
                }
                com.bumptech.glide.e_2 glideContext = request.u;
                Class transcodeClass = request.t;
                glideContext.c.getClass();
                k2.a_2 viewTarget;
                // A Bitmap transcode class gets target variant 0, and any Drawable subtype gets
                // variant 1. Any other class throws.
                if (Bitmap.class.equals(transcodeClass)) {
                    viewTarget = new k2.a_2(imageView, 0);
                } else {
                    if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                        throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                                + ", try .as*(Class).transcode(ResourceTranscoder)");
                    }
                    viewTarget = new k2.a_2(imageView, 1);
                }
                request.A(viewTarget, options);
                return c5.h_2.b;
            default:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                com.bumptech.glide.d_2.y(obj);
                // Any Exception in this block is logged and not rethrown. The unit value is
                // returned either way.
                try {
                    Context context3 = loginViewModel.context;
                    p5.g.c(context3);
                    String g2;
                    try {
                        g2 = PushHelper.getInstance().getRegisterId(context3);
                    } catch (Exception exception) {
                        Log.e("PushHelper", "获取推送ID失败", exception);
                        g2 = "";
                    }
                    // An empty ID skips sending entirely and only logs a warning.
                    if (g2.length() > 0) {
                        Log.d("LoginViewModel", "获取到推送注册ID: " + g2);
                        Context context4 = loginViewModel.context;
                        p5.g.c(context4);
                        // param and extra go first, followed by the push ID and a device ID for
                        // this context.
                        LoginViewModel.access$sendDeviceToken(loginViewModel, this.param, (String) this.extra, g2, LoginViewModel.access$getOrCreateDeviceId(loginViewModel, context4));
                    } else {
                        Log.w("LoginViewModel", "未获取到推送注册ID");
                    }
                } catch (Exception exception) {
                    Log.e("LoginViewModel", "检查登录状态时发送设备Token失败", exception);
                }
                return c5.h_2.b;
        }
    }
}
