/*
 * Advances the demo activity's shared avatar index by one and wraps at the end of its URL list. It
 * then has the activity show the avatar at the new index, using the name and avatar views captured
 * at construction.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.lorsanex.xau.ui.common.AvatarView;
import com.lorsanex.xau.ui.common.AvatarViewDemoActivity;

public final class AvatarCycleClickListener implements View.OnClickListener {
    public final AvatarViewDemoActivity activity;
    public final TextView nameView;
    public final AvatarView avatarView;

    public AvatarCycleClickListener(AvatarViewDemoActivity activity, TextView nameView, AvatarView avatarView) {
        this.activity = activity;
        this.nameView = nameView;
        this.avatarView = avatarView;
    }

    @Override
    public void onClick(View view) {
        // With three URLs and index 2, (2 + 1) % 3 gives 0, so the cycle restarts at the first
        // URL; an empty list makes the modulo throw ArithmeticException.
        activity.index = (activity.index + 1) % activity.urls.size();
        TextView nameView = this.nameView;
        p5.g.c(nameView);
        AvatarView avatarView = this.avatarView;
        p5.g.c(avatarView);
        this.activity.showAvatarUrl(nameView, avatarView);
    }
}
