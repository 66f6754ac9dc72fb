/*
 * Shows a paged, filterable list of signals backed by SignalListViewModel. w inflates the layout,
 * checks every required child view and fetches a fragment-scoped list view model and an
 * activity-scoped LoginViewModel. G then copies the login token and username into the list view
 * model, wires click listeners, observers and the RecyclerView, and starts loading only when a
 * username exists. t reloads the list when a screen started with request code 1001 reports a
 * changed mark status, and x drops the binding. openSubscription opens a web page with a browser
 * fallback, and showPicker shows a single-choice list dialog.
 */
package com.lorsanex.xau.ui.signal;

import app.callbacks.NavigationAction;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.u_2;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.messageboard.ObserverWrapper;
import app.messageboard.ScrollHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import com.lorsanex.xau.R;
import com.lorsanex.xau.ui.common.WebViewActivity;

import app.keybar.DialogItemClickListener;
import app.keybar.DoubleClickListener;
import app.keybar.KeyBarItemAdapter;
import app.keybar.KeyBarListCallback;
import app.keybar.KeyBarListClickListener;
import app.keybar.SignalListViewModel;

import java.util.List;

import app.layout.DetailScreenBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.profile.ui.LoadTask;

import androidx.viewbinding.ViewBindings;

import app.auth.LoginViewModel;

public final class KeyBarListFragment extends u_2 {
    /**
     * Holds the views found in w, and x sets it back to null, so every read of it in G assumes w
     * has already run for the current view.
     */
    public DetailScreenBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this) in w, so it is not shared with other
     * screens.
     */
    public SignalListViewModel viewModel;
    /**
     * Taken from the hosting activity's ViewModelProvider in w, so this is the same instance that
     * other fragments of that activity get, and the credentials read in G come from it.
     */
    public LoginViewModel loginViewModel;
    /**
     * Copies made in G, and the list view model receives its own copies right after, so a later
     * login change reaches neither until G runs again.
     */
    public String token;
    public String userId;
    /**
     * t compares against this value and ignores results for any other code, so a screen whose
     * result should trigger a reload must be started with this same code.
     */
    public final int requestCode = 1001;
    // List adapter, created on first use
    public final Lazy adapterLazy = LazyKt.lazy(new NavigationAction(7, this));

    /**
     * Order matters here. Credentials are copied into the view model before observers attach and
     * before the first load, because the load reads userId.
     */
    @Override // androidx.fragment.app.u_2
    public final void G(View view) {
        p5.g.f("view", view);
        LoginViewModel loginViewModel = this.loginViewModel;
        // Each of these null branches ends in a throw, so G relies on w having assigned both view
        // models, and calling it before w fails here.
        if (loginViewModel == null) {
            p5.g.j("loginViewModel");
            throw null;
        }
        String savedToken = loginViewModel.getToken();
        this.token = savedToken;
        LoginViewModel loginViewModel2 = this.loginViewModel;
        if (loginViewModel2 == null) {
            p5.g.j("loginViewModel");
            throw null;
        }
        String savedUserId = loginViewModel2.getUsername();
        this.userId = savedUserId;
        // The token itself never reaches the log: a present token prints as ***, an absent one as
        // null, while the username prints as is.
        Log.d("KeyBarListFragment", "从LoginViewModel获取的token: " + (savedToken != null ? "***" : null) + ", userId: " + savedUserId);
        SignalListViewModel signalListViewModel = this.viewModel;
        if (signalListViewModel == null) {
            p5.g.j("viewModel");
            throw null;
        }
        // The null check before loading depends on the user id.
        signalListViewModel.userId = this.userId;
        signalListViewModel.token = this.token;
        DetailScreenBinding detailScreenBinding = this.binding;
        p5.g.c(detailScreenBinding);
        // The error text gets a DoubleClickListener, while the six controls below share
        // KeyBarListClickListener, told apart by the index 1 to 6 passed with this fragment.
        detailScreenBinding.errorText.setOnClickListener(new DoubleClickListener(this));
        DetailScreenBinding detailScreenBinding2 = this.binding;
        p5.g.c(detailScreenBinding2);
        detailScreenBinding2.closeButton.setOnClickListener(new KeyBarListClickListener(this, 1));
        DetailScreenBinding detailScreenBinding3 = this.binding;
        p5.g.c(detailScreenBinding3);
        detailScreenBinding3.subtitleText.setOnClickListener(new KeyBarListClickListener(this, 2));
        DetailScreenBinding detailScreenBinding4 = this.binding;
        p5.g.c(detailScreenBinding4);
        detailScreenBinding4.ratingText.setOnClickListener(new KeyBarListClickListener(this, 3));
        DetailScreenBinding detailScreenBinding5 = this.binding;
        p5.g.c(detailScreenBinding5);
        detailScreenBinding5.priceText.setOnClickListener(new KeyBarListClickListener(this, 4));
        DetailScreenBinding detailScreenBinding6 = this.binding;
        p5.g.c(detailScreenBinding6);
        detailScreenBinding6.titleText.setOnClickListener(new KeyBarListClickListener(this, 5));
        DetailScreenBinding detailScreenBinding7 = this.binding;
        p5.g.c(detailScreenBinding7);
        detailScreenBinding7.secondaryButton.setOnClickListener(new KeyBarListClickListener(this, 6));
        SignalListViewModel signalListViewModel2 = this.viewModel;
        if (signalListViewModel2 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        // Nine observers follow, each a KeyBarListCallback with its own index from 0 to 8, wrapped
        // the same way. Six register through e(n(), ...), and total, page and openDetail register
        // with getViewLifecycleOwner(), so those three stop receiving updates once the view's
        // lifecycle is destroyed.
        signalListViewModel2.loading.e(n(), new ObserverWrapper(new KeyBarListCallback(this, 6), 5));
        SignalListViewModel signalListViewModel3 = this.viewModel;
        if (signalListViewModel3 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel3.errorMessage.e(n(), new ObserverWrapper(new KeyBarListCallback(this, 7), 5));
        SignalListViewModel signalListViewModel4 = this.viewModel;
        if (signalListViewModel4 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel4.items.e(n(), new ObserverWrapper(new KeyBarListCallback(this, 8), 5));
        SignalListViewModel signalListViewModel5 = this.viewModel;
        if (signalListViewModel5 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel5.total.observe(getViewLifecycleOwner(), new ObserverWrapper(new KeyBarListCallback(this, 0), 5));
        SignalListViewModel signalListViewModel6 = this.viewModel;
        if (signalListViewModel6 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel6.page.observe(getViewLifecycleOwner(), new ObserverWrapper(new KeyBarListCallback(this, 1), 5));
        SignalListViewModel signalListViewModel7 = this.viewModel;
        if (signalListViewModel7 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel7.symbolFilter.e(n(), new ObserverWrapper(new KeyBarListCallback(this, 2), 5));
        SignalListViewModel signalListViewModel8 = this.viewModel;
        if (signalListViewModel8 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel8.typeFilter.e(n(), new ObserverWrapper(new KeyBarListCallback(this, 3), 5));
        SignalListViewModel signalListViewModel9 = this.viewModel;
        if (signalListViewModel9 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel9.periodFilter.e(n(), new ObserverWrapper(new KeyBarListCallback(this, 4), 5));
        SignalListViewModel signalListViewModel10 = this.viewModel;
        if (signalListViewModel10 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        signalListViewModel10.openDetail.observe(getViewLifecycleOwner(), new ObserverWrapper(new KeyBarListCallback(this, 5), 5));
        DetailScreenBinding detailScreenBinding8 = this.binding;
        p5.g.c(detailScreenBinding8);
        RecyclerView recyclerView = detailScreenBinding8.itemList;
        // The adapter comes from adapterLazy, so the first call creates it and any later view of
        // this fragment reuses that same adapter instance.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter((KeyBarItemAdapter) this.adapterLazy.getValue());
        recyclerView.addOnScrollListener(new ScrollHandler(2, this));
        SignalListViewModel signalListViewModel11 = this.viewModel;
        if (signalListViewModel11 == null) {
            p5.g.j("viewModel");
            throw null;
        }
        // The id is read back from the view model, which holds the same value as this.userId
        // because it was copied a few lines above.
        String userId = signalListViewModel11.userId;
        // A null username means nothing is requested and the login prompt is put into errorMessage
        // instead, whose observer is already attached and can show it.
        if (userId != null) {
            // Start loading in the view model's coroutine scope
            BuildersKt.launch(ViewModelKt.getViewModelScope(signalListViewModel11), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTask(1, signalListViewModel11, userId));
            // The filter options load alongside the first page.
            signalListViewModel11.resetAndLoad();
        } else {
            signalListViewModel11.errorMessage.h("请先登录查看K线信号");
        }
    }

    /**
     * Opens the subscription settings page in WebViewActivity, titled with signalName, and adds
     * the login token as auth_token only when it is non-null and non-empty, so an empty token
     * opens the page without it.
     */
    public final void openSubscription(String signalName) {
        try {
            LoginViewModel loginViewModel = this.loginViewModel;
            if (loginViewModel == null) {
                p5.g.j("loginViewModel");
                throw null;
            }
            String authToken = loginViewModel.getToken();
            String url = "https://www.signalhub.example/settings/subsignalbar";
            Log.d("KeyBarListFragment", "打开订阅网页: https://www.signalhub.example/settings/subsignalbar, 标题: ".concat(signalName));
            Intent intent = new Intent(K(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", signalName);
            if (authToken != null && authToken.length() != 0) {
                intent.putExtra("auth_token", authToken);
            }
            P(intent);
        } catch (Exception e) {
            Log.e("KeyBarListFragment", "打开订阅网页失败", e);
            Toast.makeText(K(), "打开网页失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            // The fallback is a plain ACTION_VIEW intent for the same address, with no token or
            // title; if that fails too, only a generic toast is shown.
            try {
                P(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.signalhub.example/settings/subsignalbar")));
            } catch (Exception browserError) {
                Log.e("KeyBarListFragment", "使用系统浏览器打开失败", browserError);
                Toast.makeText(K(), "无法打开网页", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a dialog listing the options with no buttons, so an empty list gives a dialog with
     * only the title. The click listener receives the same array the dialog displays, so a tapped
     * position lines up with its option string.
     */
    public final void showPicker(String title, List<String> options, Function1 callback) {
        // Passing new String[0] lets toArray allocate an array of the exact size in list order,
        // which keeps the dialog positions aligned with the options.
        String[] optionArray = (String[]) options.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(K());
        builder.setTitle(title);
        builder.setItems((CharSequence[]) optionArray, new DialogItemClickListener(callback, optionArray));
        builder.show();
    }

    /**
     * Reloads the list from scratch when the result carries request code 1001 and an intent whose
     * mark_status_changed extra is true, which is the extra that TradeSignalDetailActivity.finish
     * sets. resultCode is not checked, and a null intent or a missing extra counts as false.
     * Example: code 1001 with the extra true calls resetAndLoad, while code 1002, or the extra
     * false, leaves the list unchanged.
     */
    @Override // androidx.fragment.app.u_2
    public final void t(int requestCode, int resultCode, Intent data) {
        // The superclass handler runs first for every result, including the ones this fragment
        // ignores.
        super.t(requestCode, resultCode, data);
        if (requestCode != this.requestCode) {
            return;
        }
        if (!(data != null ? data.getBooleanExtra("mark_status_changed", false) : false)) {
            return;
        }
        Log.d("KeyBarListFragment", "接收到标记状态变更，重新加载数据");
        SignalListViewModel signalListViewModel = this.viewModel;
        // viewModel must already have been set by w, and a null here ends in a throw rather than a
        // silent skip.
        if (signalListViewModel != null) {
            signalListViewModel.resetAndLoad();
        } else {
            p5.g.j("viewModel");
            throw null;
        }
    }

    /**
     * Inflates the layout without attaching it to container, then looks up sixteen required child
     * views in a fixed order. viewId is updated before each lookup, so if a view is missing the
     * exception names the first absent one. Only when all sixteen exist are the binding and both
     * view models assigned. Example: if btnRetry is missing, btnGoToSettings and btnNotification
     * pass and the message names btnRetry.
     */
    @Override // androidx.fragment.app.u_2
    public final View w(LayoutInflater inflater, ViewGroup container) {
        p5.g.f("inflater", inflater);
        View view = inflater.inflate(R.layout.fragment_key_bar_list, container, false);
        int viewId = R.id.btnGoToSettings;
        Button button = ViewBindings.findChildViewById(view, R.id.btnGoToSettings);
        if (button != null) {
            viewId = R.id.btnNotification;
            ImageButton imageButton = ViewBindings.findChildViewById(view, R.id.btnNotification);
            if (imageButton != null) {
                viewId = R.id.btnRetry;
                Button button2 = ViewBindings.findChildViewById(view, R.id.btnRetry);
                if (button2 != null) {
                    viewId = R.id.btnSearch;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.btnSearch);
                    if (textView != null) {
                        viewId = R.id.emptyStateView;
                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.emptyStateView);
                        if (linearLayout != null) {
                            viewId = R.id.filterSymbol;
                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.filterSymbol);
                            if (textView2 != null) {
                                viewId = R.id.filterTF;
                                TextView textView3 = ViewBindings.findChildViewById(view, R.id.filterTF);
                                if (textView3 != null) {
                                    viewId = R.id.filterTypeName;
                                    TextView textView4 = ViewBindings.findChildViewById(view, R.id.filterTypeName);
                                    if (textView4 != null) {
                                        viewId = R.id.loadingFooter;
                                        LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.loadingFooter);
                                        if (linearLayout2 != null) {
                                            viewId = R.id.progressBar;
                                            ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
                                            if (progressBar != null) {
                                                viewId = R.id.recyclerView;
                                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                                                if (recyclerView != null) {
                                                    viewId = R.id.totalCountView;
                                                    RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.totalCountView);
                                                    if (relativeLayout != null) {
                                                        viewId = R.id.tvCurrentPage;
                                                        TextView textView5 = ViewBindings.findChildViewById(view, R.id.tvCurrentPage);
                                                        if (textView5 != null) {
                                                            viewId = R.id.tvError;
                                                            TextView textView6 = ViewBindings.findChildViewById(view, R.id.tvError);
                                                            if (textView6 != null) {
                                                                viewId = R.id.tvTitle;
                                                                TextView textView7 = ViewBindings.findChildViewById(view, R.id.tvTitle);
                                                                if (textView7 != null) {
                                                                    viewId = R.id.tvTotalCount;
                                                                    TextView textView8 = ViewBindings.findChildViewById(view, R.id.tvTotalCount);
                                                                    if (textView8 != null) {
                                                                        // The inflated root must be a LinearLayout, or this
                                                                        // cast throws ClassCastException.
                                                                        this.binding = new DetailScreenBinding((LinearLayout) view, button, imageButton, button2, textView, linearLayout, textView2, textView3, textView4, linearLayout2, progressBar, recyclerView, relativeLayout, textView5, textView6, textView7, textView8);
                                                                        // The view models are fetched here, before G reads
                                                                        // both of them, and G throws if either one is unset.
                                                                        this.viewModel = new ViewModelProvider(this).get(SignalListViewModel.class);
                                                                        this.loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
                                                                        DetailScreenBinding detailScreenBinding = this.binding;
                                                                        p5.g.c(detailScreenBinding);
                                                                        LinearLayout linearLayout3 = detailScreenBinding.rootLayout;
                                                                        p5.g.e("getRoot(...)", linearLayout3);
                                                                        return linearLayout3;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Clears the binding so the fragment keeps no view references, and anything that reads binding
     * needs w to run again first.
     */
    @Override // androidx.fragment.app.u_2
    public final void x() {
        this.binding = null;
    }
}
