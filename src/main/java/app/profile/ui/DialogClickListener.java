package app.profile.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.l0_2;

import com.lorsanex.xau.ui.auth.TraderActivity;
import com.lorsanex.xau.ui.profile.ProfileFragment;

import app.callbacks.BaseAuthActivity;
import app.keybar.LogoutCoroutine;
import app.auth.TraderCoroutine;

import x5.a0_2;
import x5.r_2;

/**
 * Kind 0 expects a ProfileFragment target. Every other kind expects a TraderActivity, and a target
 * of the wrong type throws ClassCastException when the dialog button is clicked.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                ProfileFragment profileFragment = (ProfileFragment) obj;
                r_2.h(l0_2.e(profileFragment), null, new LogoutCoroutine(profileFragment, null, 2), 3);
                return;
            default:
                BaseAuthActivity baseAuthActivity = (TraderActivity) obj;
                int initFlag = TraderActivity.INIT_FLAG;
                // showContent runs synchronously before the coroutine is launched, so the content
                // is already shown while the coroutine is still pending.
                baseAuthActivity.showContent();
                LifecycleCoroutineScopeImpl scope = l0_2.e(baseAuthActivity);
                kotlinx.coroutines.scheduling.d_2 dispatcher = a0_2.a;
                r_2.h(scope, kotlinx.coroutines.internal.k_2.a, new TraderCoroutine(baseAuthActivity, null, 1), 2);
                return;
        }
    }
}
