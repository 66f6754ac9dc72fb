/*
 * Applies trader list updates to a TraderListActivity, with the int kind chosen at construction
 * deciding how each value is handled. Kind 0 copies a new list into the adapter and toggles the
 * empty view, kind 1 calls showLoading or hideLoading, kind 2 shows or hides the load-more
 * indicator, and every other kind shows a non-empty error. When the adapter or binding is missing,
 * the branch calls g.j and then throws.
 */
package app.profile.ui;

import kotlin.Unit;

import android.view.View;

import com.lorsanex.xau.ui.profile.TraderListActivity;

import app.auth.FollowAdapter;
import bindings.SearchScreenBinding;

import c5.h_2;
import kotlin.jvm.functions.Function1;
import p5.g;

import java.util.ArrayList;
import java.util.List;

public final class TraderListCallback implements Function1<Object, Unit> {
    public final int kind;
    public final TraderListActivity activity;

    @Override
    public final Unit invoke(Object obj) {
        int i = this.kind;
        TraderListActivity traderListActivity = this.activity;
        switch (i) {
            case 0:
                List list = (List) obj;
                // A null list is ignored, leaving the adapter contents and the empty view as they
                // were.
                if (list != null) {
                    FollowAdapter followAdapter = traderListActivity.traderAdapter;
                    if (followAdapter == null) {
                        g.j("traderAdapter");
                        throw null;
                    }
                    // The adapter's own follows list is cleared and refilled in place rather than
                    // replaced, then notifyDataSetChanged redraws every row; the cast needs
                    // follows to be an ArrayList.
                    ArrayList items = (ArrayList) followAdapter.follows;
                    items.clear();
                    items.addAll(list);
                    followAdapter.notifyDataSetChanged();
                    SearchScreenBinding searchScreenBinding = traderListActivity.binding;
                    if (searchScreenBinding == null) {
                        g.j("binding");
                        throw null;
                    }
                    // The empty view shows only for an empty list.
                    int visibility = View.VISIBLE;
                    // For example, a list of 3 traders hides leftColumn, while an empty list shows
                    // it.
                    if (!list.isEmpty()) {
                        visibility = View.GONE;
                    }
                    searchScreenBinding.leftColumn.setVisibility(visibility);
                }
                return h_2.b;
            case 1:
                Boolean loading = (Boolean) obj;
                g.c(loading);
                if (loading.booleanValue()) {
                    traderListActivity.showLoading();
                } else {
                    traderListActivity.hideLoading();
                }
                return h_2.b;
            case 2:
                // With a binding present, a null loadingMore throws when it is unboxed.
                Boolean loadingMore = (Boolean) obj;
                SearchScreenBinding loadMoreBinding = traderListActivity.binding;
                if (loadMoreBinding != null) {
                    loadMoreBinding.rightColumn.setVisibility(loadingMore.booleanValue() ? View.VISIBLE : View.GONE);
                    return h_2.b;
                }
                g.j("binding");
                throw null;
            default:
                String message = (String) obj;
                // The error path shows leftColumn, the same view kind 0 uses for an empty list, so
                // after an error it stays visible until a non-empty list arrives and hides it.
                if (message != null && message.length() != 0) {
                    traderListActivity.showError(message);
                    SearchScreenBinding errorBinding = traderListActivity.binding;
                    if (errorBinding != null) {
                        errorBinding.leftColumn.setVisibility(View.VISIBLE);
                    } else {
                        g.j("binding");
                        throw null;
                    }
                }
                return h_2.b;
        }
    }

    public TraderListCallback(TraderListActivity traderListActivity, int i) {
        this.kind = i;
        this.activity = traderListActivity;
    }
}
