package com.lorsanex.xau.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.R;
import com.lorsanex.xau.network.model.trader.Follow;
import com.lorsanex.xau.ui.common.NavBar;

import java.util.ArrayList;
import java.util.List;

import app.auth.FollowAdapter;
import app.auth.FollowerFilterClickListener;
import app.callbacks.BaseAuthActivity;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;
import app.layout.ListScreenBinding;
import app.loader2.ActivityResponseCallback;
import app.messageboard.ScrollHandler;
import network.ApiHolder;

/**
 * Followers: GET /api/AppFollow/getfollowerslist, filtered by status (all, pending, approved,
 * rejected) and paged on scroll. binding is ListScreenBinding's first form: titleView, footerView,
 * subtitleView and headerView are the all / pending / approved / rejected buttons, listContainer the
 * list, contentView the empty state, actionButton its refresh button, emptyView the loading overlay.
 */
public final class MyFollowersActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;

    private static final int PAGE_SIZE = 20;

    public ListScreenBinding binding;
    /** -1 all, 0 pending, 1 approved, 2 rejected (the server's status values). */
    public int filterMode = -1;
    /** The rows loaded so far for the current filter. */
    public final ArrayList<Follow> followers = new ArrayList<>();
    public boolean isLoading;
    public boolean hasMore = true;
    /** The page the next load asks for. */
    public int currentPage = 1;
    private FollowAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_my_followers, null, false);
        binding = new ListScreenBinding((ConstraintLayout) root, root.findViewById(R.id.followers_retry),
                (LinearLayout) root.findViewById(R.id.followers_empty), root.findViewById(R.id.filter_all),
                root.findViewById(R.id.filter_approved), root.findViewById(R.id.filter_pending),
                root.findViewById(R.id.filter_rejected), root.findViewById(R.id.followers_list),
                root.findViewById(R.id.followers_loading), root.findViewById(R.id.followers_nav_bar));
        setContentView(root);
        setSelectedFilter((Button) binding.titleView);
        refresh();
    }

    @Override
    public void initViews() {
        if (binding == null) {
            return;
        }
        adapter = new FollowAdapter(followers);
        RecyclerView list = (RecyclerView) binding.listContainer;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new ScrollHandler(5, this));
    }

    @Override
    public void initListeners() {
        if (binding == null) {
            return;
        }
        NavBar.configure(binding.navBar, "我的粉丝", NavDirection.BACK, new NavigationAction(12, this));
        binding.titleView.setOnClickListener(new FollowerFilterClickListener(this, 0));
        binding.footerView.setOnClickListener(new FollowerFilterClickListener(this, 1));
        binding.subtitleView.setOnClickListener(new FollowerFilterClickListener(this, 2));
        binding.headerView.setOnClickListener(new FollowerFilterClickListener(this, 3));
        binding.actionButton.setOnClickListener(new FollowerFilterClickListener(this, 4));
    }

    @Override
    public View getPrimaryView() {
        return binding.emptyView;
    }

    @Override
    public View getSecondaryView() {
        return null;
    }

    /** ScrollHandler kind 5 pages through page/setPage. */
    public final int getPage() {
        return currentPage;
    }

    public final void setPage(int page) {
        currentPage = page;
    }

    /** Marks the chosen filter button; the others are shown as not chosen. */
    public final void setSelectedFilter(Button selected) {
        Button[] buttons = {(Button) binding.titleView, (Button) binding.footerView, (Button) binding.subtitleView, (Button) binding.headerView};
        for (Button button : buttons) {
            button.setSelected(button == selected);
            button.setAlpha(button == selected ? 1f : 0.6f);
        }
    }

    /** The filter changed: the list reloads from the first page with the new status. */
    public final void applyFilter() {
        refresh();
    }

    public final void refresh() {
        currentPage = 1;
        hasMore = true;
        followers.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isLoading = false;
        loadFollowers();
    }

    /** Loads currentPage for the current filter; ActivityResponseCallback (default type) answers. */
    public final void loadFollowers() {
        if (isLoading) {
            return;
        }
        String token = getToken();
        if (token == null || token.length() == 0) {
            showToast("请先登录");
            return;
        }
        isLoading = true;
        binding.emptyView.setVisibility(View.VISIBLE);
        ApiHolder.followApi().getFollowersList(token, currentPage, PAGE_SIZE, filterMode)
                .enqueue(new ActivityResponseCallback(0, this));
    }

    /** A page arrived: it is appended (the first page starts the list), and an empty list says so. */
    public final void onFollowersLoaded(List<Follow> page) {
        if (currentPage == 1) {
            followers.clear();
        }
        followers.addAll(page);
        adapter.notifyDataSetChanged();
        hasMore = page.size() >= PAGE_SIZE;
        boolean empty = followers.isEmpty();
        binding.contentView.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.listContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
