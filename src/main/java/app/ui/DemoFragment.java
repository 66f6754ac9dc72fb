/*
 * Test screen. w inflates fragment_test, checks that its four text views exist and binds them. G
 * then fills those views from fixed text and the fragment arguments, and x drops the binding. G
 * reads binding several times, so it relies on running after w and before x.
 */
package app.ui;

import app.push.r_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.u_2;

import com.lorsanex.xau.R;

import com.lorsanex.xau.databinding.FragmentTestBinding;

import p5.g;

/**
 * The binding exists only between onCreateView and onDestroyView, which sets it to null.
 */
public final class DemoFragment extends u_2 {
    public FragmentTestBinding binding;

    @Override
    public final void G(View view) {
        g.f("view", view);
        FragmentTestBinding fragmentTestBinding = this.binding;
        g.c(fragmentTestBinding);
        ((TextView) fragmentTestBinding.textTest).setText("\u8fd9\u662f\u4e00\u4e2a\u6d4b\u8bd5Fragment\u9875\u9762");
        FragmentTestBinding fragmentTestBinding2 = this.binding;
        g.c(fragmentTestBinding2);
        TextView paramsView = (TextView) fragmentTestBinding2.textParams;
        Bundle arguments = getArguments();
        // Without arguments, paramsText stays null and a fixed fallback string is shown. Otherwise
        // the text is a prefix joined to Bundle.toString(), which includes every key, custom_title
        // among them.
        String paramsText = arguments != null ? "\u63a5\u6536\u5230\u7684\u53c2\u6570: ".concat(arguments.toString()) : null;
        paramsView.setText(paramsText == null ? "\u65e0\u53c2\u6570" : paramsText);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String string = bundle.getString("custom_title");
            // The title view changes only when custom_title holds a string; otherwise it keeps the
            // layout's text.
            if (string != null) {
                FragmentTestBinding fragmentTestBinding3 = this.binding;
                g.c(fragmentTestBinding3);
                ((TextView) fragmentTestBinding3.textTitleInfo).setText("\u81ea\u5b9a\u4e49\u6807\u9898: ".concat(string));
            }
        }
    }

    @Override
    public final View w(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        g.f("inflater", layoutInflater);
        View inflate = layoutInflater.inflate(R.layout.fragment_test, viewGroup, false);
        // missingId always holds the ID being checked, so the exception names the first absent
        // view. The order is text_params, text_test, text_title_info, text_usage; a layout without
        // text_test reports that ID.
        int missingId = R.id.text_params;
        TextView textParams = (TextView) r_2.o(inflate, R.id.text_params);
        if (textParams != null) {
            missingId = R.id.text_test;
            TextView textTest = (TextView) r_2.o(inflate, R.id.text_test);
            if (textTest != null) {
                missingId = R.id.text_title_info;
                TextView textTitleInfo = (TextView) r_2.o(inflate, R.id.text_title_info);
                if (textTitleInfo != null) {
                    missingId = R.id.text_usage;
                    // text_usage must exist but is not kept in a local.
                    if (((TextView) r_2.o(inflate, R.id.text_usage)) != null) {
                        this.binding = FragmentTestBinding.bind(inflate);
                        g.e("getRoot(...)", inflate);
                        return inflate;
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void x() {
        this.binding = null;
    }
}
