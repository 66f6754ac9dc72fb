package app.keybar;

import android.util.Log;
import android.widget.Toast;

import com.lorsanex.xau.ui.profile.ProfileFragment;

import app.auth.LoginViewModel;
import network.ApiHolder;
import network.SignalApi;

/**
 * One class serves three jobs chosen by mode. Modes 0 and 1 fetch a subscribe list for the String
 * token in target, each through a different API. Any other mode logs out the ProfileFragment held
 * in target.
 */
public final class LogoutCoroutine extends i5.f implements o5.p_2 {
    public final int mode;
    public final Object target;

    public LogoutCoroutine(Object obj, g5.d_2 continuation, int mode) {
        super(continuation);
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final g5.d_2 a(g5.d_2 continuation, Object obj) {
        // The copy must keep the same mode and target type, because i() casts target by mode: a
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
    public final Object d(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((LogoutCoroutine) a((g5.d_2) obj2, (x5.q_2) obj)).i(c5.h_2.b);
            case 1:
                return ((LogoutCoroutine) a((g5.d_2) obj2, (x5.q_2) obj)).i(c5.h_2.b);
            default:
                LogoutCoroutine logoutCoroutine = (LogoutCoroutine) a((g5.d_2) obj2, (x5.q_2) obj);
                c5.h_2 unit = c5.h_2.b;
                logoutCoroutine.i(unit);
                return unit;
        }
    }

    @Override
    public final Object i(Object obj) {
        switch (this.mode) {
            case 0:
                com.bumptech.glide.d_2.y(obj);
                c5.g client = ApiHolder.client;
                return ApiHolder.getSubInfoApi().getSubscribeList("app_android", (String) this.target).a();
            case 1:
                com.bumptech.glide.d_2.y(obj);
                c5.g client2 = ApiHolder.client;
                return ((SignalApi) ApiHolder.signalApi.getValue()).getSubscribeList("app_android", (String) this.target).a();
            default:
                ProfileFragment fragment = (ProfileFragment) this.target;
                String tag = fragment.logTag;
                com.bumptech.glide.d_2.y(obj);
                try {
                    LoginViewModel loginViewModel = fragment.loginViewModel;
                    if (loginViewModel == null) {
                        p5.g.j("loginViewModel");
                        throw null;
                    }
                    // Any Exception from logout is caught and reported as a failure log and toast
                    // instead of propagating. Both outcomes return the unit value.
                    loginViewModel.logout();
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
