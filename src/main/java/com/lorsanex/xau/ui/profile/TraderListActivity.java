/*
 * Lists traders with a search box and loads more as the list scrolls. onCreate builds the binding
 * and connects TraderListCallback to the view model's list, loading, load-more and error LiveData.
 * It then asks for the list with an empty query. initViews attaches the adapter and a
 * ScrollHandler to the RecyclerView, and initListeners sets up the nav bar and the search box.
 * Tapping a trader opens TraderActivity with that trader's userId.
 */
package com.lorsanex.xau.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.auth.TraderActivity;
import com.lorsanex.xau.ui.common.NavBar;

import app.auth.FollowAdapter;
import app.callbacks.BaseAuthActivity;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;
import app.messageboard.ScrollHandler;
import app.profile.ui.TraderListCallback;
import app.profile.ui.TraderListViewModel;
import bindings.SearchScreenBinding;
import kotlin.Unit;

/**
 * The trader list: GET api/AppTraderIdentity/getlist, searched by nickname and paged on
 * scroll; a card opens TraderActivity with USER_ID.
 */
public final class TraderListActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;
    public static int INIT_FLAG;

    public SearchScreenBinding binding;
    public FollowAdapter traderAdapter;
    public TraderListViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TraderListViewModel.class);
        // The token is set before the first loadTraders call, so that load already uses it.
        viewModel.token = getToken();
        View root = getLayoutInflater().inflate(R.layout.activity_trader_list, null, false);
        // The views are passed positionally and must follow SearchScreenBinding's constructor
        // order.
        binding = new SearchScreenBinding((ConstraintLayout) root, root.findViewById(R.id.trader_empty),
                root.findViewById(R.id.trader_list_loading), root.findViewById(R.id.trader_load_more),
                root.findViewById(R.id.trader_search_bar), root.findViewById(R.id.trader_search),
                root.findViewById(R.id.trader_list_nav_bar), root.findViewById(R.id.trader_results));
        setContentView(root);

        viewModel.traderList.observe(this, new TraderListCallback(this, 0)::invoke);
        viewModel.isLoading.observe(this, new TraderListCallback(this, 1)::invoke);
        viewModel.isLoadingMore.observe(this, new TraderListCallback(this, 2)::invoke);
        viewModel.errorMessage.observe(this, new TraderListCallback(this, 3)::invoke);
        // The empty query requests the unfiltered list.
        viewModel.loadTraders("", false);
    }

    @Override
    public void initViews() {
        // Without a binding there is no RecyclerView to set up, so nothing is attached.
        if (binding == null) {
            return;
        }
        // The click callback is a Kotlin function type, so the Java lambda must return
        // Unit.INSTANCE.
        traderAdapter = new FollowAdapter(trader -> {
            startActivity(new Intent(this, TraderActivity.class).putExtra("USER_ID", trader.userId));
            return Unit.INSTANCE;
        });
        RecyclerView list = binding.resultList;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(traderAdapter);
        // The scroll listener receives this activity so it can act on the list as it scrolls.
        list.addOnScrollListener(new ScrollHandler(1, this));
    }

    @Override
    public void initListeners() {
        if (binding == null) {
            return;
        }
        NavBar.configure(findViewById(R.id.trader_list_nav_bar), "查找朋友", NavDirection.BACK, new NavigationAction(5, this));
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Surrounding spaces are removed before the query is sent. Returning true tells
                // SearchView that the submit has been handled.
                viewModel.loadTraders(query.trim(), false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box shows every trader again.
                if (newText.isEmpty()) {
                    // Typing alone does not search; only submitting, or emptying the box, reloads
                    // the list.
                    viewModel.loadTraders("", false);
                }
                // Returning false leaves SearchView's default behaviour for text changes in place.
                return false;
            }
        });
    }

    @Override
    public View getPrimaryView() {
        // The base class uses this view; it is the frameView field built in onCreate.
        return binding.frameView;
    }

    @Override
    public View getSecondaryView() {
        return null;
    }

    public final void showLoading() {
        showContent();
    }

    public final void hideLoading() {
        hideContent();
    }

    public final void showError(String message) {
        showToast(message);
    }
}
