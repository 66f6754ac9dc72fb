/*
 * No-argument callback whose kind, fixed at construction, picks an action on the untyped payload.
 * Most kinds cast payload to a specific activity and finish it. The others send a WebViewActivity
 * back or closed, report an activity fully drawn, refresh a message board's view model, or build
 * and return a new adapter. Finishing and refresh kinds return c5.h_2.b, kind 2 returns null, and
 * kinds 7 and 10 return the adapter, so the result type depends on the kind. A payload that does
 * not match its kind throws ClassCastException.
 */
package app.callbacks;

import app.messageboard.MessageBoardViewModel;

import com.lorsanex.xau.ui.auth.ChangePasswordActivity;
import com.lorsanex.xau.ui.auth.MyFollowersActivity;
import com.lorsanex.xau.ui.auth.MyFollwingIngActivity;
import com.lorsanex.xau.ui.auth.TokenDisplayActivity;
import com.lorsanex.xau.ui.auth.TraderActivity;
import com.lorsanex.xau.ui.common.FragmentContainerActivity;
import com.lorsanex.xau.ui.common.WebViewActivity;
import com.lorsanex.xau.ui.discussion.MessageBoardFragment;
import com.lorsanex.xau.ui.profile.EditProfileActivity;
import com.lorsanex.xau.ui.profile.TraderListActivity;
import com.lorsanex.xau.ui.signal.KeyBarDetailActivity;
import com.lorsanex.xau.ui.signal.KeyBarListFragment;
import com.lorsanex.xau.ui.signal.TradeSignalDetailActivity;
import com.lorsanex.xau.ui.signal.TradeSignalInputView;

import app.keybar.KeyBarItemAdapter;
import app.keybar.KeyBarListFunction;
import app.keybar.SignalDiffCallback;
import app.keybar.TradeSignalAdapter;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;

/**
 * 多用途的无参回调：关闭页面、刷新数据或创建适配器
 */
public final class NavigationAction implements Function0<Object> {
    /**
     * Values 0 to 14 each have their own case; any other value, negatives included, treats payload
     * as a TraderActivity.
     */
    public final int kind;
    public final Object payload;

    public NavigationAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                FragmentContainerActivity context = (FragmentContainerActivity) payload;
                int initialValue = FragmentContainerActivity.INITIAL_VALUE;
                context.finish();
                return c5.h_2.b;
            }
            case 1: {
                WebViewActivity self = (WebViewActivity) payload;
                int initialValue = WebViewActivity.INITIAL_VALUE;
                // The activity itself decides whether to go back or to close.
                self.goBackOrClose();
                return c5.h_2.b;
            }
            // Here payload can be any AppCompatActivity, not a specific screen.
            case 2: {
                AppCompatActivity activity = (AppCompatActivity) payload;
                // Tells the system the activity has finished drawing, which startup timing relies
                // on; unlike the finishing kinds, this one returns null.
                activity.reportFullyDrawn();
                return null;
            }
            case 3: {
                MessageBoardViewModel messageBoardViewModel = ((MessageBoardFragment) payload).messageBoardViewModel;
                // The fragment's view model must be set by the time this runs; otherwise the call
                // throws instead of refreshing.
                if (messageBoardViewModel != null) {
                    messageBoardViewModel.refresh(true);
                    return c5.h_2.b;
                } else {
                    p5.g.j("messageBoardViewModel");
                    throw null;
                }
            }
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
            case 6: {
                KeyBarDetailActivity activity6 = (KeyBarDetailActivity) payload;
                int initialValue = KeyBarDetailActivity.INITIAL_VALUE;
                activity6.finish();
                return c5.h_2.b;
            }
            case 7: {
                KeyBarListFragment fragment = (KeyBarListFragment) payload;
                // The arguments name the fragment's onKeyBarItemClick method that takes a String,
                // and the result is passed to the new adapter.
                KeyBarListFunction onClickReference = new KeyBarListFunction(1, fragment, KeyBarListFragment.class, "onKeyBarItemClick", "onKeyBarItemClick(Ljava/lang/String;)V", 0);
                    // Each call builds a fresh adapter, so a caller that wants a single adapter
                    // must keep the first result.
                    KeyBarItemAdapter adapter = new KeyBarItemAdapter(onClickReference);
                    return adapter;
            }
            case 8: {
                TradeSignalDetailActivity activity8 = (TradeSignalDetailActivity) payload;
                int initialValue = TradeSignalDetailActivity.INITIAL_VALUE;
                activity8.finish();
                return c5.h_2.b;
            }
            case 9: {
                TradeSignalInputView activity9 = (TradeSignalInputView) payload;
                int initialValue = TradeSignalInputView.INITIAL_VALUE;
                activity9.finish();
                return c5.h_2.b;
            }
            case 10: {
                // Payload is never read in this case, so it may be null.
                SignalDiffCallback diffCallback = new SignalDiffCallback(1);
                TradeSignalAdapter adapter = new TradeSignalAdapter(diffCallback);
                    return adapter;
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
            case 14: {
                TokenDisplayActivity activity14 = (TokenDisplayActivity) payload;
                int initialValue = TokenDisplayActivity.INITIAL_VALUE;
                activity14.finish();
                return c5.h_2.b;
            }
            default: {
                // Every kind not listed above ends here, and payload must then be a
                // TraderActivity.
                TraderActivity activity15 = (TraderActivity) payload;
                int initialValue = TraderActivity.INITIAL_VALUE;
                activity15.finish();
                return c5.h_2.b;
            }
        }
    }
}
