package app.callbacks;

import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.lorsanex.xau.ui.auth.MyFollowersActivity;
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;
import com.lorsanex.xau.ui.auth.TraderActivity;
import com.lorsanex.xau.ui.profile.EditProfileActivity;
import com.lorsanex.xau.ui.profile.TraderListActivity;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;
import e.h_2;

/**
 * NavigationAction's kinds that close screens of parts not joined yet: 9 (TradeSignalInputView,
 * issue 7), 4 (EditProfileActivity) and 11 (ChangePasswordActivity) of issue 9, 5
 * (TraderListActivity), 12 (MyFollowersActivity), 13 (MyFollwingIngActivity) and 15 (TraderActivity)
 * of issue 10. They stay outside the build until those issues join them back into NavigationAction.
 */
final class NavigationActionPendingParts {
    public Object a() {
        switch (kind) {
            case 4: {
                EditProfileActivity activity4 = (EditProfileActivity) payload;
                int initialValue = EditProfileActivity.INITIAL_VALUE;
                activity4.finish();
                return c5.h_2.b;
            }
            case 5: {
                TraderListActivity activity5 = (TraderListActivity) payload;
                int initialValue = TraderListActivity.INITIAL_VALUE;
                activity5.finish();
                return c5.h_2.b;
            }
            case 9: {
                TradeSignalInputView activity9 = (TradeSignalInputView) payload;
                int initialValue = TradeSignalInputView.INITIAL_VALUE;
                activity9.finish();
                return c5.h_2.b;
            }
            case 11: {
                ChangePasswordActivity activity11 = (ChangePasswordActivity) payload;
                int initialValue = ChangePasswordActivity.INITIAL_VALUE;
                activity11.finish();
                return c5.h_2.b;
            }
            case 12: {
                MyFollowersActivity activity12 = (MyFollowersActivity) payload;
                int initialValue = MyFollowersActivity.INITIAL_VALUE;
                activity12.finish();
                return c5.h_2.b;
            }
            case 13: {
                MyFollwingIngActivity activity13 = (MyFollwingIngActivity) payload;
                int initialValue = MyFollwingIngActivity.INITIAL_VALUE;
                activity13.finish();
                return c5.h_2.b;
            }
            // The default covers kind 15 and any other value, so payload must then be a
            // TraderActivity.
            default: {
                TraderActivity activity15 = (TraderActivity) payload;
                int initialValue = TraderActivity.INITIAL_VALUE;
                activity15.finish();
                return c5.h_2.b;
            }
        }
    }
}
