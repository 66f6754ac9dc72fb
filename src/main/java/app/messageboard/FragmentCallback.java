package app.messageboard;

import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorsanex.xau.ui.discussion.MessageBoardFragment;

import java.util.List;

import kotlin.Unit;
import model.AuthRequestCallback;

/**
 * MessageBoardFragment's callbacks, one kind per use:
 * 0 loading observer (spinner, load-more flag), 1 pull to refresh, 2 a tapped message (filters by
 * its symbol), 3 a tapped symbol chip, 4 submitting observer (no more pages), 5 error observer,
 * 6 messages observer, 7 symbols observer.
 */
public final class FragmentCallback implements SymbolFilterCallback, SwipeRefreshLayout.OnRefreshListener {
    public final MessageBoardFragment fragment;
    public final int kind;

    public FragmentCallback(MessageBoardFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        Log.d("MessageBoardFragment", "下拉刷新");
        fragment.isRefreshing = true;
        fragment.messageBoardViewModel.refresh(true);
    }

    @Override
    public final Unit invoke(Object value) {
        MessageBoardFragment f = this.fragment;
        switch (kind) {
            case 0: {
                if (f.binding == null) break;
                SwipeRefreshLayout swipeRefresh = f.binding.swipeRefresh;
                if (Boolean.TRUE.equals(value)) {
                    // A load-more shows no pull spinner; any other load does.
                    if (!f.isLoadingMore) {
                        f.isRefreshing = true;
                        swipeRefresh.setRefreshing(true);
                    }
                } else {
                    f.isRefreshing = false;
                    f.isLoadingMore = false;
                    swipeRefresh.setRefreshing(false);
                }
                f.updateEmptyState();
                break;
            }
            case 1:
                onRefresh();
                break;
            case 2: {
                AuthRequestCallback message = (AuthRequestCallback) value;
                if (message != null && message.symbol != null && message.symbol.code != null && !message.symbol.code.isEmpty()) {
                    f.symbolFilterAdapter.selectedSymbol = message.symbol.code;
                    f.symbolFilterAdapter.notifyDataSetChanged();
                    selectSymbol(f, message.symbol.code);
                }
                break;
            }
            case 3: {
                String symbol = value == null ? "" : (String) value;
                // Tapping the chip that is already the filter clears the filter.
                if (symbol.equals(f.messageBoardViewModel.lastSymbol)) {
                    f.symbolFilterAdapter.selectedSymbol = "";
                    f.symbolFilterAdapter.notifyDataSetChanged();
                    symbol = "";
                }
                selectSymbol(f, symbol);
                break;
            }
            case 4:
                // submitting is set once the last page is shown.
                f.hasMoreData = !Boolean.TRUE.equals(value);
                break;
            case 5:
                if (value != null && f.binding != null) {
                    Toast.makeText(f.requireContext(), (String) value, Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                f.messageAdapter.submitList((List) value);
                f.updateEmptyState();
                break;
            default: {
                List symbols = (List) value;
                f.symbolFilterAdapter.symbols.clear();
                if (symbols != null) {
                    f.symbolFilterAdapter.symbols.addAll(symbols);
                }
                f.symbolFilterAdapter.notifyDataSetChanged();
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /** Reloads the board from its first page with symbol as the filter ("" for all). */
    private static void selectSymbol(MessageBoardFragment f, String symbol) {
        Log.d("MessageBoardFragment", "选择品种: " + symbol);
        f.messageBoardViewModel.lastSymbol = symbol;
        f.isRefreshing = true;
        f.messageBoardViewModel.refresh(true);
    }
}
