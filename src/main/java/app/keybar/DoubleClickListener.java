/*
 * Treats two clicks less than 300 ms apart as a double click and scrolls the fragment's item list
 * back to position 0.
 */
package app.keybar;

import android.view.View;

import com.lorsanex.xau.ui.signal.KeyBarListFragment;

import app.layout.DetailScreenBinding;

public final class DoubleClickListener implements View.OnClickListener {
    public long lastClickTime;
    public final KeyBarListFragment fragment;

    public DoubleClickListener(KeyBarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Clicks at 1000 and 1250 ms differ by 250, so the list scrolls. lastClickTime starts at
        // 0, so a first click never scrolls.
        if (currentTime - lastClickTime < 300) {
            DetailScreenBinding detailScreenBinding = fragment.binding;
            p5.g.c(detailScreenBinding);
            detailScreenBinding.itemList.scrollToPosition(0);
        }
        lastClickTime = currentTime;
    }
}
