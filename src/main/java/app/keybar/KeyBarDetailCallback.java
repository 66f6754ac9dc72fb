/*
 * Applies one piece of KeyBarDetailFragment state to its views, with kind choosing which: 0 is
 * loading, 1 is busy, 2 is the message, 3 is the detail, and any other kind is the mark state.
 * Each case reads the fragment's binding at call time and null-checks it, so the callback must
 * only run while that binding is set. Every path returns Unit.
 */
package app.keybar;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorsanex.xau.ui.signal.KeyBarDetailActivity;
import com.lorsanex.xau.ui.signal.KeyBarDetailFragment;

import androidx.fragment.app.FragmentActivity;

import com.lorsanex.xau.databinding.KeyBarDetailBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import internal.NullChecks;
import model.KeyBarDetail;

/**
 * KeyBarDetailFragment 的状态观察回调。
 */
public final class KeyBarDetailCallback implements Function1 {

    public final int kind;

    public KeyBarDetailCallback(KeyBarDetailFragment fragment, int i) {
        this.kind = i;
        this.detailFragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // obj must be non-null here, because booleanValue unboxes it.
                Boolean loading = (Boolean) obj;
                KeyBarDetailFragment fragment = this.detailFragment;
                KeyBarDetailBinding binding = fragment.binding;
                NullChecks.checkNotNull(binding);
                ((ProgressBar) binding.progressBar).setVisibility(loading.booleanValue() ? View.VISIBLE : View.GONE);
                KeyBarDetailBinding binding2 = fragment.binding;
                NullChecks.checkNotNull(binding2);
                ((ScrollView) binding2.scrollView).setVisibility(loading.booleanValue() ? View.GONE : View.VISIBLE);
                KeyBarDetailBinding binding3 = fragment.binding;
                NullChecks.checkNotNull(binding3);
                ((TextView) binding3.messageText).setVisibility(View.GONE);
                break;
            }
            case 1: {
                Boolean busy = (Boolean) obj;
                KeyBarDetailFragment fragment = this.detailFragment;
                KeyBarDetailBinding binding = fragment.binding;
                NullChecks.checkNotNull(binding);
                // While busy, the action button is disabled and busyLayout is shown; for example,
                // FALSE re-enables the button and hides the layout.
                View button = (Button) binding.actionButton;
                if (button != null) {
                    button.setEnabled(!busy);
                }
                KeyBarDetailBinding binding2 = fragment.binding;
                NullChecks.checkNotNull(binding2);
                ((LinearLayout) binding2.busyLayout).setVisibility(busy.booleanValue() ? View.VISIBLE : View.GONE);
                break;
            }
            case 2: {
                String message = (String) obj;
                // Only non-empty text reaches showMessage; a null or empty value is ignored.
                if (message != null && message.length() != 0) {
                    this.detailFragment.showMessage(message);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                KeyBarDetail detail = (KeyBarDetail) obj;
                // A null detail leaves the current views as they are.
                if (detail != null) {
                    this.detailFragment.showDetail(detail);
                }
                break;
            }
            default: {
                KeyBarDetailFragment fragment = this.detailFragment;
                Boolean marked = (Boolean) obj;
                try {
                    // A null mark fails this check and lands in the catch below, where it is only
                    // logged.
                    NullChecks.checkNotNull(marked);
                    fragment.updateMarkButton(marked);
                    // marked is non-null at this point, so this test holds only for TRUE. Only a
                    // host that is a KeyBarDetailActivity gets markChanged set, and nothing on
                    // this path sets it back to false.
                    if (!Boolean.FALSE.equals(marked)) {
                        FragmentActivity host = fragment.getActivity();
                        if (host instanceof KeyBarDetailActivity) {
                            ((KeyBarDetailActivity) host).markChanged = true;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while updating the mark button is logged and swallowed, so the
                    // observer still returns Unit.
                    Log.e("KeyBarDetail", "\u66f4\u65b0\u6807\u8bb0\u6309\u94ae\u5f02\u5e38", e);
                }
                return Unit.INSTANCE;
            }
        }
        // Cases that break rather than return end here with the same Unit result.
        return Unit.INSTANCE;
    }

    public final KeyBarDetailFragment detailFragment;
}
