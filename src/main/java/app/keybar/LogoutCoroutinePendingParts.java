package app.keybar;

import android.util.Log;
import android.widget.Toast;
import com.lorsanex.xau.ui.profile.ProfileFragment;
import app.auth.LoginViewModel;

/**
 * LogoutCoroutine's mode 2, the profile menu's logout of issue 9 (profile), which is not joined
 * yet: it needs ProfileFragment. It stays outside the build until that issue joins it back into
 * LogoutCoroutine.
 */
final class LogoutCoroutinePendingParts {
    public final g5.d_2 a(g5.d_2 continuation, Object obj) {
        switch (this.mode) {
            default:
                return new LogoutCoroutine((ProfileFragment) this.target, continuation, 2);
        }
    }

    public final Object i(Object obj) {
        switch (this.mode) {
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
