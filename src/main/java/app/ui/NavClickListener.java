/*
 * Click handler that, by kind, asks FragmentContainerDemoActivity.launch to open one of four
 * fragment classes. Each launch passes a title, a NavDirection, optional arguments and a trailing
 * int.
 */
package app.ui;

import android.view.View;

import androidx.core.os.BundleKt;

import com.lorsanex.xau.ui.discussion.MessageBoardFragment;

import app.keybar.SignalFragment;

import app.callbacks.NavDirection;

import app.price.PriceFragment;

import com.lorsanex.xau.ui.test.FragmentContainerDemoActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;

public final class NavClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentContainerDemoActivity activity;

    public NavClickListener(FragmentContainerDemoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // DemoFragment shows custom_title in its title info view, while param1 appears
                // only inside its Bundle.toString() text.
                FragmentContainerDemoActivity.launch(activity, Reflection.getOrCreateKotlinClass(DemoFragment.class), "\u6d4b\u8bd5Fragment", NavDirection.BACK, BundleKt.bundleOf(new Pair("custom_title", "\u8fd9\u662f\u81ea\u5b9a\u4e49\u6807\u9898"), new Pair("param1", "value1")), 8);
                break;
            }
            case 1: {
                // Only this case uses NavDirection.CLOSE, and, like the others except case 0, it
                // passes no arguments.
                FragmentContainerDemoActivity.launch(activity, Reflection.getOrCreateKotlinClass(PriceFragment.class), "价格页面", NavDirection.CLOSE, null, 24);
                break;
            }
            case 2: {
                FragmentContainerDemoActivity.launch(activity, Reflection.getOrCreateKotlinClass(SignalFragment.class), "信号页面", NavDirection.BACK, null, 16);
                break;
            }
            // Every kind other than 0, 1 and 2, negatives included, opens MessageBoardFragment.
            default: {
                FragmentContainerDemoActivity.launch(activity, Reflection.getOrCreateKotlinClass(MessageBoardFragment.class), "讨论页面", NavDirection.BACK, null, 24);
                break;
            }
        }
    }
}
