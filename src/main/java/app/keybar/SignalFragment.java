/*
 * Builds the view for a screen that shows one fixed text. w inflates fragment_signal and checks
 * that its text_signal TextView exists. It then keeps the root and that TextView in a
 * CallbackDispatcher held in binding, and sets the text. x clears binding.
 */
package app.keybar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.u_2;
import androidx.viewbinding.ViewBindings;

import com.lorsanex.xau.R;

import app.dispatch.CallbackDispatcher;

public final class SignalFragment extends u_2 {
    public CallbackDispatcher binding;

    @Override
    public final View w(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        p5.g.f("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(R.layout.fragment_signal, viewGroup, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_signal);
        // A layout without text_signal fails at once, with the resource name in the message,
        // rather than later on a null view.
        if (textView == null) {
            int id = R.id.text_signal;
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        }
        ConstraintLayout root = (ConstraintLayout) inflate;
        this.binding = new CallbackDispatcher(root, 16, textView);
        p5.g.e("getRoot(...)", root);
        CallbackDispatcher callbackDispatcher = this.binding;
        p5.g.c(callbackDispatcher);
        Object obj = callbackDispatcher.target;
        ((TextView) obj).setText("信号页面");
        return root;
    }

    @Override
    public final void x() {
        // After this, binding is null, so any code that reads it must run between w and x.
        this.binding = null;
    }
}
