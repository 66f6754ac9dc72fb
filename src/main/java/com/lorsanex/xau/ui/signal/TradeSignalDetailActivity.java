/*
 * Hosts the trade-signal detail screen. onCreate inflates the layout, checks its two required
 * views and sets up the navigation bar with a back action. It then reads signal_id and passes it,
 * with the login token, to the detail fragment inside the navigation host. finish always returns
 * RESULT_OK with markStatusChanged as mark_status_changed, which KeyBarListFragment.t reads to
 * decide whether to reload its list.
 */
package com.lorsanex.xau.ui.signal;

import app.callbacks.BaseAuthActivity;
import app.callbacks.NavDirection;
import app.callbacks.NavigationAction;

import app.dispatch.CallbackDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.NavBar;

import java.util.List;

import kotlin.collections.CollectionsKt;
import p5.g;
import kotlin.text.StringsKt;

public final class TradeSignalDetailActivity extends BaseAuthActivity {
    /** Read by other classes only to initialise this one first, as the shrunk build does. */
    public static int INITIAL_VALUE;

    private static final String TAG = "TradeSignalDetailActivity";

    public CallbackDispatcher binding;
    /**
     * finish sends this back to the caller; it starts false and onCreate leaves it unchanged.
     */
    public boolean markStatusChanged;
    public String signalId;

    @Override
    public final void initViews() {}

    @Override
    public final void initListeners() {}

    @Override
    public final void finish() {
        // Every finish returns RESULT_OK with this extra, including the early exit for a bad
        // id, which then reads as no change.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("mark_status_changed", this.markStatusChanged);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    public final View getPrimaryView() {
        return null;
    }

    @Override
    public final View getSecondaryView() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        NavHostFragment fragment;
        TradeSignalDetailFragment detailFragment;
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_trade_signal_detail, null, false);
        // Bind the required child views; report the first one that is missing
        int viewId = R.id.nav_host_fragment_detail;
        NavBar navBar = null;
        // The navbar lookup runs only when the host view exists, so viewId names whichever of the
        // two views was missing first.
        if (ViewBindings.findChildViewById(view, R.id.nav_host_fragment_detail) != null) {
            navBar = ViewBindings.findChildViewById(view, R.id.navbar);
            viewId = R.id.navbar;
        }
        if (navBar == null) {
            String resourceName = view.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The inflated root must be a LinearLayout, or this cast throws.
        LinearLayout layout = (LinearLayout) view;
        this.binding = new CallbackDispatcher(layout, 15, navBar);
        setContentView(layout);
        CallbackDispatcher callbackDispatcher = this.binding;
        if (callbackDispatcher == null) {
            g.j("binding");
            throw null;
        }
        // The binding's target is the NavBar passed in above, so this cast holds.
        NavBar.configure(
                (NavBar) callbackDispatcher.target,
                "交易信号详情",
                NavDirection.BACK,
                new NavigationAction(8, this),
                null,
                null,
                48
        );
        this.signalId = getIntent().getStringExtra("signal_id");
        String token = getToken();
        // Only the first 10 characters of the token are logged; a shorter token appears whole and
        // an absent one appears as null.
        Log.d(TAG, "接收到参数 signalId=" + this.signalId + ", token=" + (token != null ? StringsKt.take(token, 10) : null) + "...");
        String str = this.signalId;
        // A null or empty id shows a toast and closes the screen before any fragment lookup, so
        // the detail fragment never receives an id.
        if (str == null || str.length() == 0) {
            Toast.makeText(this, "信号ID无效", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String currentSignalId = this.signalId;
        try {
            Fragment hostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_detail);
            fragment = hostFragment instanceof NavHostFragment ? (NavHostFragment) hostFragment : null;
            // Without a NavHostFragment the method logs and returns, leaving the screen open with
            // no id passed on.
            if (fragment == null) {
                Log.e(TAG, "无法找到 NavHostFragment");
                return;
            }
            // The start destination is added by a pending transaction of the host; run it now so
            // the detail fragment can be found.
            fragment.getChildFragmentManager().executePendingTransactions();
            List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
            g.e("getFragments(...)", fragments);
            // Only the first child is checked, so an empty list or a different first fragment
            // means setSignalDetails is never called and only an error is logged.
            Fragment firstFragment = CollectionsKt.firstOrNull(fragments);
            if (firstFragment instanceof TradeSignalDetailFragment) {
                detailFragment = (TradeSignalDetailFragment) firstFragment;
            } else {
                detailFragment = null;
            }
            if (detailFragment != null) {
                Log.d(TAG, "传递参数到Fragment signalId=" + currentSignalId + ", token=" + (token != null ? StringsKt.take(token, 10) : null) + "...");
                detailFragment.setSignalDetails(currentSignalId, token);
            } else {
                Log.e(TAG, "无法找到 TradeSignalDetailFragment");
            }
        } catch (Exception e) {
            Log.e(TAG, "设置Fragment参数异常", e);
        }
    }
}
