package app.ui;

import android.view.View;

import app.messageboard.DiscussFragment;

import app.keybar.SignalFragment;

import app.callbacks.NavDirection;

import app.price.PriceFragment;

import c5.d_2;

import com.lorsanex.xau.ui.test.FragmentContainerDemoActivity;

import d5.t_2;

import p5.m_2;

/**
 * One listener class serves several buttons. The kind picks the fragment, and any unknown kind
 * opens the last one.
 */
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
                // Only this destination passes arguments, and DemoFragment reads custom_title from
                // them.
                FragmentContainerDemoActivity.launch(activity, m_2.a(DemoFragment.class), "\u6d4b\u8bd5Fragment", NavDirection.BACK, t_2.O(new d_2("custom_title", "\u8fd9\u662f\u81ea\u5b9a\u4e49\u6807\u9898"), new d_2("param1", "value1")), 8);
                break;
            }
            case 1: {
                FragmentContainerDemoActivity.launch(activity, m_2.a(PriceFragment.class), "价格页面", NavDirection.CLOSE, null, 24);
                break;
            }
            case 2: {
                FragmentContainerDemoActivity.launch(activity, m_2.a(SignalFragment.class), "信号页面", NavDirection.BACK, null, 16);
                break;
            }
            default: {
                FragmentContainerDemoActivity.launch(activity, m_2.a(DiscussFragment.class), "讨论页面", NavDirection.BACK, null, 24);
                break;
            }
        }
    }
}
