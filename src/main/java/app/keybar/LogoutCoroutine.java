/*
 * Serves as the body for three coroutines: two blocking fetches keyed by a user id, and a logout
 * that reports its outcome in a toast. For the fetch modes, invoke returns the response from
 * execute(), so the launcher receives it as the coroutine's result. For the logout mode, invoke
 * discards that value and returns Unit. Each call of invoke works on a fresh copy made by create,
 * and invokeSuspend has no suspension point, so each job ends within that call.
 */
package app.keybar;

import android.util.Log;
import android.widget.Toast;

import com.lorsanex.xau.ui.profile.ProfileFragment;

import app.auth.LoginViewModel;
import java.io.IOException;
import java.io.UncheckedIOException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import network.ApiHolder;
import network.SignalApi;

/**
 * One class serves three jobs chosen by mode. Modes 0 and 1 fetch a subscribe list for the user
 * id in target, each through a different API. Any other mode logs out the ProfileFragment held
 * in target.
 */
public final class LogoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final Object target;

    public LogoutCoroutine(Object obj, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy must keep the same mode and target type, because invokeSuspend casts target by mode: a
        // String for modes 0 and 1, a ProfileFragment otherwise.
        switch (this.mode) {
            case 0:
                return new LogoutCoroutine((String) this.target, continuation, 0);
            case 1:
                return new LogoutCoroutine((String) this.target, continuation, 1);
            default:
                return new LogoutCoroutine((ProfileFragment) this.target, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        switch (this.mode) {
            case 0:
                return ((LogoutCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LogoutCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            default:
                LogoutCoroutine logoutCoroutine = (LogoutCoroutine) create((CoroutineScope) scope, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                logoutCoroutine.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                ResultKt.throwOnFailure(result);
                // execute() blocks: KeyBarRepository runs this on the IO dispatcher.
                try {
                    // Both fetch modes send the fixed client string app_android followed by the
                    // user id. An IOException leaves as an UncheckedIOException.
                    return ApiHolder.subInfoApi().getSignalBarInfo("app_android", (String) this.target).execute();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            case 1:
                ResultKt.throwOnFailure(result);
                try {
                    // Mode 1 differs from mode 0 only in the API it calls: the SignalApi from
                    // signalHolder and its how-trade-signal endpoint.
                    return ((SignalApi) ApiHolder.signalHolder.getValue()).getHowTradeSignalInfo("app_android", (String) this.target).execute();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            default:
                ProfileFragment fragment = (ProfileFragment) this.target;
                // The tag is read before the failure check, so it is available to both the success
                // and the failure logs.
                String tag = fragment.logTag;
                ResultKt.throwOnFailure(result);
                try {
                    LoginViewModel loginViewModel = fragment.loginViewModel;
                    // If p5.g.j returns, throw null raises a NullPointerException, which the catch
                    // below reports like any other failed logout.
                    if (loginViewModel == null) {
                        p5.g.j("loginViewModel");
                        throw null;
                    }
                    loginViewModel.logout();
                    // The success log and toast run only after logout() returns without throwing.
                    Log.d(tag, "登出成功");
                    Toast.makeText(fragment.K(), "登出成功", Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    Log.e(tag, "登出失败", exception);
                    Toast.makeText(fragment.K(), "登出失败", Toast.LENGTH_SHORT).show();
                }
                return c5.h_2.b;
        }
    }

}
