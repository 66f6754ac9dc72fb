/*
 * Click handler for the message board screen with two actions picked by kind: kind 0 asks the view
 * model for a forced refresh, and any other kind opens the dialog for posting a message.
 */
package app.messageboard;

import android.util.Log;
import android.view.View;

import app.callbacks.NavigationAction;
import com.lorsanex.xau.ui.discussion.MessageBoardFragment;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MessageBoardClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageBoardFragment fragment;

    public MessageBoardClickListener(MessageBoardFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Log.d("MessageBoardFragment", "用户点击空状态视图，执行刷新");
                MessageBoardViewModel messageBoardViewModel = this.fragment.messageBoardViewModel;
                if (messageBoardViewModel != null) {
                    // refresh(true) goes ahead even after every message is shown, unlike a plain
                    // load; it stops only while a load is running.
                    messageBoardViewModel.refresh(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("messageBoardViewModel");
                    throw null;
                }
            default:
                List symbols = ArraysKt.asList(new String[]{"XAUUSD", "XAGUSD", "EURUSD", "GBPUSD", "USDJPY"});
                MessageBoardFragment messageBoardFragment = this.fragment;
                // A missing token is passed as an empty string; the dialog gets the five fixed
                // symbols and is shown under the tag "AddMessageDialog".
                new MessagePostDialog(messageBoardFragment.token == null ? "" : messageBoardFragment.token, symbols, new NavigationAction(3, messageBoardFragment)).show(messageBoardFragment.getParentFragmentManager(), "AddMessageDialog");
                return;
        }
    }
}
