package app.navigation;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.lorsanex.xau.ui.common.WebViewActivity;

/**
 * Back key of the host screens. FragmentContainerActivity: pops its fragment back stack, or
 * finishes when the stack is empty. WebViewActivity: steps back through the page history, then
 * closes.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final AppCompatActivity activity;

    public BackPressedCallback(AppCompatActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).goBackOrClose();
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            activity.finish();
        }
    }
}
