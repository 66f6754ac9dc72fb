/*
 * Restores an AvatarView's placeholder, and both kind values do the same. MultiTaskRunnable posts
 * kind 0 when a download yields no bitmap and kind 1 when it throws.
 */
package app.callbacks;

import java.util.concurrent.ExecutorService;

import com.lorsanex.xau.ui.common.AvatarView;

public final class AvatarRefreshRunnable implements Runnable {
    public final int kind;
    public final AvatarView view;

    public AvatarRefreshRunnable(AvatarView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ExecutorService executor = AvatarView.EXECUTOR;
                view.showPlaceholder();
                break;
            }

            default: {
                ExecutorService executor = AvatarView.EXECUTOR;
                view.showPlaceholder();
                break;
            }
        }
    }
}
