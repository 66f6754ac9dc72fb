/*
 * Runs one of two short jobs as a coroutine body, chosen by mode. Mode 0 loads the image at the
 * URL in param into an ImageView through Glide. Any other mode looks up a push registration id and
 * sends it, together with param, extra and a device id, through LoginViewModel.sendDeviceToken.
 * invoke builds a fresh copy through create and runs that copy's invokeSuspend with Unit.
 * invokeSuspend has no suspension point, so each job finishes within that one call.
 */
package app.keybar;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorsanex.xau.ui.signal.TradeSignalDetailFragment;

import app.auth.LoginViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import push.PushHelper;

public final class BackgroundTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the image load. Every other value selects the device-token job, and create
     * rebuilds such copies with mode 1.
     */
    public final int mode;
    public final Object target;
    public final String param;
    public final Object extra;

    public BackgroundTaskCoroutine(Object obj, String str, Object obj2, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.target = obj;
        this.param = str;
        this.extra = obj2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy must keep the target, param and extra types matching mode, because invokeSuspend casts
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

    /**
     * Both branches discard what invokeSuspend returns and hand back Unit.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.mode) {
            case 0:
                BackgroundTaskCoroutine backgroundTaskCoroutine = (BackgroundTaskCoroutine) create(scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                backgroundTaskCoroutine.invokeSuspend(unit);
                return unit;
            default:
                BackgroundTaskCoroutine backgroundTaskCoroutine2 = (BackgroundTaskCoroutine) create(scope, (Continuation) completion);
                Unit unit2 = Unit.INSTANCE;
                backgroundTaskCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                // Rethrows if the coroutine was resumed with a failed result, before any view work
                // starts.
                ResultKt.throwOnFailure(result);
                TradeSignalDetailFragment tradeSignalDetailFragment = (TradeSignalDetailFragment) this.target;
                Context context = tradeSignalDetailFragment.K();
                ImageView imageView = (ImageView) this.extra;
                Glide.with(context).load(this.param).into(imageView);
                return c5.h_2.b;
            default:
                LoginViewModel loginViewModel = (LoginViewModel) this.target;
                ResultKt.throwOnFailure(result);
                try {
                    Context context3 = loginViewModel.context;
                    p5.g.c(context3);
                    String g2;
                    try {
                        // If reading the id fails, the failure is logged and the id becomes empty,
                        // so the job takes the warning branch below instead of aborting.
                        g2 = PushHelper.getInstance().getRegisterId(context3);
                    } catch (Exception exception) {
                        Log.e("PushHelper", "获取推送ID失败", exception);
                        g2 = "";
                    }
                    // Only a non-empty id is sent. An id of length 0 just logs a warning, and no
                    // request goes out.
                    if (g2.length() > 0) {
                        Log.d("LoginViewModel", "获取到推送注册ID: " + g2);
                        Context context4 = loginViewModel.context;
                        p5.g.c(context4);
                        // The device id comes from getOrCreateDeviceId with the same context.
                        // param and extra are passed in that order, ahead of the push id.
                        LoginViewModel.sendDeviceToken(loginViewModel, this.param, (String) this.extra, g2, LoginViewModel.getOrCreateDeviceId(loginViewModel, context4));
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
