package com.lorsanex.xau.ui.signal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.u_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.R;

import java.util.ArrayList;
import java.util.List;

import app.auth.LoginViewModel;
import app.callbacks.NavigationAction;
import app.keybar.KeyBarSignalViewModel;
import app.keybar.SignalListClickListener;
import app.keybar.TradeSignalAdapter;
import app.keybar.TradeSignalListObserver;
import app.layout.TradeSignalListBinding;
import app.messageboard.ScrollHandler;
import app.profile.ui.LoadTask;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The trade-signal list tab: cards of the signals (KeyBarSignalViewModel), paging at the end of
 * the list, symbol and status filters, the subscription page, the input screen for a new signal
 * (the list reloads on return), and the detail screen on a tap (a changed mark reloads the list on
 * return). binding exists only between onCreateView and onDestroyView.
 */
public final class TradeSignalListFragment extends u_2 {
    public final String tag = "TradeSignalListFragment";
    public TradeSignalListBinding binding;
    public KeyBarSignalViewModel viewModel;
    public LoginViewModel loginViewModel;
    public String userId;
    public String token;
    /** Request code of the detail screen; its result tells whether a mark changed. */
    public final int requestCode = 1001;
    // List adapter, created on first use
    public final Lazy adapter = LazyKt.lazy(new NavigationAction(10, this));
    /** Set when the add button opens the input screen; on return the list reloads, new signal first. */
    public boolean inputOpened;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_signal_list, container, false);
        this.binding = new TradeSignalListBinding(view);
        this.viewModel = new ViewModelProvider(this).get(KeyBarSignalViewModel.class);
        this.loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.token = loginViewModel.getToken();
        this.userId = loginViewModel.getUsername();
        Log.d(tag, "token: " + (token != null ? "***" : null) + ", userId: " + userId);
        KeyBarSignalViewModel vm = this.viewModel;
        vm.token = this.token;
        vm.userId = this.userId;

        binding.typeFilter.setOnClickListener(new SignalListClickListener(this, 0));
        binding.statusFilter.setOnClickListener(new SignalListClickListener(this, 1));
        binding.subscribeButton.setOnClickListener(new SignalListClickListener(this, 2));
        binding.titleText.setOnClickListener(new SignalListClickListener(this, 3));
        binding.addButton.setOnClickListener(new SignalListClickListener(this, 4));
        binding.settingsButton.setOnClickListener(new SignalListClickListener(this, 2));
        binding.errorText.setOnClickListener(v -> viewModel.resetAndLoad());

        LifecycleOwner owner = getViewLifecycleOwner();
        vm.loading.observe(owner, new TradeSignalListObserver(this, 2)::invoke);
        vm.errorMessage.observe(owner, new TradeSignalListObserver(this, 3)::invoke);
        vm.totalCount.observe(owner, new TradeSignalListObserver(this, 4)::invoke);
        vm.signals.observe(owner, new TradeSignalListObserver(this, 5)::invoke);
        vm.autoRefresh.observe(owner, new TradeSignalListObserver(this, 6)::invoke);
        vm.symbolNames.observe(owner, new TradeSignalListObserver(this, 7)::invoke);
        vm.statusNames.observe(owner, new TradeSignalListObserver(this, 8)::invoke);

        TradeSignalAdapter listAdapter = (TradeSignalAdapter) adapter.getValue();
        listAdapter.viewModel = vm;
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new ScrollHandler(3, this));

        List<?> loaded = vm.signals.getValue();
        if (loaded == null || loaded.isEmpty()) {
            // The filter options load alongside the first page.
            if (token != null) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTask(2, vm, userId));
            }
            vm.resetAndLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (inputOpened) {
            inputOpened = false;
            viewModel.resetAndLoad();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode) {
            return;
        }
        if (data != null && data.getBooleanExtra("mark_status_changed", false)) {
            Log.d(tag, "接收到标记状态变更，重新加载数据");
            viewModel.resetAndLoad();
        }
    }

    /**
     * Shows the options of one filter; the first row ("全部") passes null, which clears the
     * filter, every other row passes its option.
     */
    public final void showSelectDialog(String title, List options, Function1 callback) {
        List<String> rows = new ArrayList<>();
        rows.add("全部");
        for (Object option : options) {
            rows.add(String.valueOf(option));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(title);
        builder.setItems(rows.toArray(new CharSequence[0]), (dialog, which) -> callback.invoke(which == 0 ? null : rows.get(which)));
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
