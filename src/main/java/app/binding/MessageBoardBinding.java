package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/** The views of fragment_message_board that MessageBoardFragment keeps (it checks the others). */
public final class MessageBoardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /** iv_add_message: opens the post dialog. */
    public final ImageButton addButton;
    /** layout_empty_state: shown instead of the list when there are no messages. */
    public final ConstraintLayout emptyState;
    /** rv_messages. */
    public final RecyclerView messagesView;
    /** rv_symbols: the symbol chips. */
    public final RecyclerView symbolsView;
    /** swipe_refresh around rv_messages. */
    public final SwipeRefreshLayout swipeRefresh;

    public MessageBoardBinding(ConstraintLayout rootView, ImageButton addButton, ConstraintLayout emptyState, RecyclerView messagesView, RecyclerView symbolsView, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.emptyState = emptyState;
        this.messagesView = messagesView;
        this.symbolsView = symbolsView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
