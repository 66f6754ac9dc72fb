/*
 * Handles a dialog button press by launching a coroutine on the lifecycle scope of the stored
 * target, with the integer kind fixed at construction choosing which one. Kind 0 runs
 * LogoutCoroutine for a profile fragment. Any other kind first calls showContent on the target and
 * then runs TraderCoroutine on the main dispatcher. Neither the dialog nor the pressed button
 * index is read, so every button this listener is attached to acts alike.
 */
package app.profile.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lorsanex.xau.ui.auth.TraderActivity;
import com.lorsanex.xau.ui.profile.ProfileFragment;

import app.callbacks.BaseAuthActivity;
import app.keybar.LogoutCoroutine;
import app.auth.TraderCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Kind 0 expects a ProfileFragment target. Every other kind expects a TraderActivity, and a target
 * of the wrong type throws ClassCastException when the dialog button is clicked.
 * The following list (MyFollwingIngActivity) unfollows through the same kind.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Both fields are fixed at construction, so a listener keeps one action for its whole life;
     * kind picks the branch in onClick and target must match that branch's cast.
     */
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
                // EmptyCoroutineContext adds nothing to the scope's own context, so the logout
                // coroutine runs on whatever dispatcher the fragment's lifecycle scope supplies
                // and is tied to that fragment's lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(profileFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogoutCoroutine(profileFragment, null, 2));
                return;
            default:
                BaseAuthActivity baseAuthActivity = (BaseAuthActivity) obj;
                // showContent is called before the launch, so it has already run by the time
                // TraderCoroutine starts.
                baseAuthActivity.showContent();
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(baseAuthActivity);
                // Unlike kind 0, this branch names the main dispatcher explicitly.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new TraderCoroutine(baseAuthActivity, null, 1));
                return;
        }
    }
}
