/*
 * Shows the detail of one trade signal: it builds the detail layout into a binding, connects five
 * view-model streams and three buttons to handlers, and asks the view model to load the signal by
 * id. The signal id and token come from the arguments bundle, where a missing token falls back to
 * the stored login token, or later from setSignalDetails. Loading starts only once a view model
 * exists, so setSignalDetails called before then just stores the values, and the view setup uses
 * them. showError hides the content and blanks every detail field, and releasing the view clears
 * the binding and the two load-state fields.
 */
package com.lorsanex.xau.ui.signal;

import app.push.r_2;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.u_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.lorsanex.xau.R;

import app.messageboard.ObserverWrapper;
import app.keybar.SignalDetailUpdater;
import app.keybar.TradeSignalClickListener;
import app.keybar.TradeSignalViewModel;
import app.layout.FragmentTradeSignalDetailBinding;

import p5.g;

public final class TradeSignalDetailFragment extends u_2 {
    /**
     * Holds the views collected when the layout is built; it is null before that and again after
     * the release method at the end of the file, so showError and the button setup need a live
     * view.
     */
    public FragmentTradeSignalDetailBinding binding;
    public TradeSignalViewModel viewModel;
    /**
     * Id of the signal to show, filled from the arguments or from setSignalDetails; a null id
     * means view setup starts no load.
     */
    public String signalId;
    /**
     * Auth token handed to the view model; it may be null, and then an empty string is sent
     * instead.
     */
    public String token;
    /**
     * Reset to false, together with cachedResult, when the binding is released.
     */
    public boolean hasLoaded = false;
    public Boolean cachedResult;

    /**
     * Log tag; the log lines in this class write a token only as *** or null, never its value.
     */
    public static final String TAG = "TradeSignalDetailFragment";

    public TradeSignalDetailFragment() {
        super();
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup group) {
        g.f("inflater", inflater);
        View view = inflater.inflate(R.layout.fragment_trade_signal_detail, group, false);

        // 依次查找布局中的必需子视图，缺少任一视图时抛出异常
        int missingId;
        bind:
        {
            missingId = R.id.analysisButton;
            Button analysisButton = (Button) r_2.o(view, missingId);
            if (analysisButton == null) break bind;

            missingId = R.id.authorName;
            TextView authorName = (TextView) r_2.o(view, missingId);
            if (authorName == null) break bind;

            missingId = R.id.authorSection;
            // The section containers are only checked for presence; they are not kept in the
            // binding.
            if ((LinearLayout) r_2.o(view, missingId) == null) break bind;

            missingId = R.id.copyButton;
            Button copyButton = (Button) r_2.o(view, missingId);
            if (copyButton == null) break bind;

            missingId = R.id.copyInfoSection;
            if ((LinearLayout) r_2.o(view, missingId) == null) break bind;

            missingId = R.id.directionArrow;
            TextView directionArrow = (TextView) r_2.o(view, missingId);
            if (directionArrow == null) break bind;

            missingId = R.id.directionContainer;
            if ((LinearLayout) r_2.o(view, missingId) == null) break bind;

            missingId = R.id.directionText;
            TextView directionText = (TextView) r_2.o(view, missingId);
            if (directionText == null) break bind;

            missingId = R.id.disclaimerSection;
            if ((LinearLayout) r_2.o(view, missingId) == null) break bind;

            missingId = R.id.endTime;
            TextView endTime = (TextView) r_2.o(view, missingId);
            if (endTime == null) break bind;

            missingId = R.id.entryPrice;
            TextView entryPrice = (TextView) r_2.o(view, missingId);
            if (entryPrice == null) break bind;

            missingId = R.id.fromTime;
            TextView fromTime = (TextView) r_2.o(view, missingId);
            if (fromTime == null) break bind;

            missingId = R.id.markButton;
            Button markButton = (Button) r_2.o(view, missingId);
            if (markButton == null) break bind;

            missingId = R.id.periodName;
            TextView periodName = (TextView) r_2.o(view, missingId);
            if (periodName == null) break bind;

            missingId = R.id.pipText;
            TextView pipText = (TextView) r_2.o(view, missingId);
            if (pipText == null) break bind;

            missingId = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) r_2.o(view, missingId);
            if (progressBar == null) break bind;

            missingId = R.id.publishTime;
            TextView publishTime = (TextView) r_2.o(view, missingId);
            if (publishTime == null) break bind;

            missingId = R.id.remarkSection;
            if ((LinearLayout) r_2.o(view, missingId) == null) break bind;

            missingId = R.id.remarkText;
            TextView remarkText = (TextView) r_2.o(view, missingId);
            if (remarkText == null) break bind;

            missingId = R.id.scrollView;
            ScrollView scrollView = (ScrollView) r_2.o(view, missingId);
            if (scrollView == null) break bind;

            missingId = R.id.stateName;
            TextView stateName = (TextView) r_2.o(view, missingId);
            if (stateName == null) break bind;

            missingId = R.id.stopLossPrice;
            TextView stopLossPrice = (TextView) r_2.o(view, missingId);
            if (stopLossPrice == null) break bind;

            missingId = R.id.symbolName;
            TextView symbolName = (TextView) r_2.o(view, missingId);
            if (symbolName == null) break bind;

            missingId = R.id.targetPrice;
            TextView targetPrice = (TextView) r_2.o(view, missingId);
            if (targetPrice == null) break bind;

            missingId = R.id.tradeInfoSection;
            if ((LinearLayout) r_2.o(view, missingId) == null) break bind;

            missingId = R.id.tvError;
            TextView tvError = (TextView) r_2.o(view, missingId);
            if (tvError == null) break bind;

            missingId = R.id.typeName;
            TextView typeName = (TextView) r_2.o(view, missingId);
            if (typeName == null) break bind;

            missingId = R.id.typeStatusSection;
            if ((LinearLayout) r_2.o(view, missingId) == null) break bind;

            // The cast requires the layout root to be a LinearLayout.
            LinearLayout root = (LinearLayout) view;
            // Passes the root, then the 21 stored views in the same order as the lookups above.
            FragmentTradeSignalDetailBinding binding = new FragmentTradeSignalDetailBinding(root, analysisButton,
                    authorName, copyButton, directionArrow, directionText, endTime, entryPrice, fromTime,
                    markButton, periodName, pipText, progressBar, publishTime, remarkText, scrollView,
                    stateName, stopLossPrice, symbolName, targetPrice, tvError, typeName);
            this.binding = binding;
            g.e("getRoot(...)", root);
            return root;
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void G(View view) {
        g.f("view", view);
        // ViewModelProvider(this) scopes the view model to the fragment, so a rebuilt view gets
        // the same instance while the fragment lives.
        viewModel = new ViewModelProvider(this).get(TradeSignalViewModel.class);

        // 观察数据
        TradeSignalViewModel vm;
        LifecycleOwner owner;
        vm = viewModel;
        owner = n();
        vm.loading.e(owner, new ObserverWrapper(new SignalDetailUpdater(this, 0), 6));

        vm = viewModel;
        if (vm == null) {
            g.j("viewModel");
            throw null;
        }
        owner = n();
        vm.errorMessage.e(owner, new ObserverWrapper(new SignalDetailUpdater(this, 1), 6));

        vm = viewModel;
        if (vm == null) {
            g.j("viewModel");
            throw null;
        }
        owner = n();
        vm.signalDetail.e(owner, new ObserverWrapper(new SignalDetailUpdater(this, 2), 6));

        vm = viewModel;
        if (vm == null) {
            g.j("viewModel");
            throw null;
        }
        owner = n();
        vm.marked.e(owner, new ObserverWrapper(new SignalDetailUpdater(this, 3), 6));

        vm = viewModel;
        if (vm == null) {
            g.j("viewModel");
            throw null;
        }
        owner = n();
        vm.refreshing.e(owner, new ObserverWrapper(new SignalDetailUpdater(this, 4), 6));

        // 按钮点击事件
        FragmentTradeSignalDetailBinding b = binding;
        g.c(b);
        // Listener indexes 0, 1 and 2 go to the mark, copy and analysis buttons respectively.
        b.markButton.setOnClickListener(new TradeSignalClickListener(this, 0));

        b = binding;
        g.c(b);
        b.copyButton.setOnClickListener(new TradeSignalClickListener(this, 1));

        b = binding;
        g.c(b);
        b.analysisButton.setOnClickListener(new TradeSignalClickListener(this, 2));

        String id = signalId;
        // Here only a null id skips the load, so an empty id is still passed on; setSignalDetails
        // instead shows an error for an empty id.
        if (id != null) {
            vm = viewModel;
            if (vm == null) {
                g.j("viewModel");
                throw null;
            }
            // A null token is sent as an empty string (the load then reports invalid credentials).
            // The user id stays unset: the server takes the user from the token.
            vm.token = token != null ? token : "";

            vm = viewModel;
            if (vm == null) {
                g.j("viewModel");
                throw null;
            }
            vm.loadSignalDetail(id);
        }
    }

    @Override
    public final void v(Bundle bundle) {
        super.v(bundle);
        // 加载数据将在onViewCreated中进行
        Bundle args = getArguments();
        if (args != null) {
            String temp = args.getString("signalId");
            signalId = temp;
            token = args.getString("token");

        }
        // Without a token argument (e.g. a start with only openDetail and signalId) the stored
        // login token is used.
        if (token == null) {
            // Reads the key token from the private user_prefs file; if it is absent there too,
            // token stays null.
            token = requireContext().getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("token", null);
        }
        String id = signalId;
        String currentToken = token;
        // Logs only whether a token exists; its value is replaced by ***.
        Log.d(TAG, "onCreate参数 signalId=" + id + ", token=" + (currentToken != null ? "***" : null) + "...");
    }

    /**
     * Stores the id and token, and loads at once if a view model already exists. Otherwise it
     * returns without loading or showing an error, and view setup later uses the stored values.
     * The new token replaces any earlier one, even when it is null.
     */
    public final void setSignalDetails(String signalId, String token) {
        String id;

        Log.d(TAG, "setSignalDetails接收参数 signalId=" + signalId + ", token=" + (token != null ? "***" : null) + "...");

        // 保存信号ID
        this.signalId = signalId;
        this.token = token;

        // 如果ViewModel已创建，直接加载数据
        TradeSignalViewModel vm = viewModel;
        if (vm == null) {
            return;
        }
        id = signalId;
        // A null or empty id is rejected and shows the invalid-id message instead of loading; for
        // example, an id of "" never reaches loadSignalDetail.
        if (id != null && id.length() > 0) {
            vm.token = token != null ? token : "";
            vm.loadSignalDetail(id);
        } else {
            showError("信号ID无效");

        }
    }

    /**
     * 显示错误信息
     */
    public final void showError(String errorMsg) {
        Log.e(TAG, "显示错误: " + errorMsg);
        FragmentTradeSignalDetailBinding binding = this.binding;
        g.c(binding);
        TextView errorText = binding.tvError;
        errorText.setText(errorMsg);
        binding = this.binding;
        g.c(binding);
        binding.tvError.setVisibility(View.VISIBLE);
        binding = this.binding;
        g.c(binding);
        ProgressBar progressBar = binding.progressBar;
        progressBar.setVisibility(View.GONE);
        binding = this.binding;
        g.c(binding);
        ScrollView scrollView = binding.scrollView;
        scrollView.setVisibility(View.GONE);
        binding = this.binding;
        g.c(binding);
        TextView authorName = binding.authorName;
        authorName.setText("");
        binding = this.binding;
        g.c(binding);
        TextView publishTime = binding.publishTime;
        publishTime.setText("");
        binding = this.binding;
        g.c(binding);
        TextView typeName = binding.typeName;
        typeName.setText("");
        binding = this.binding;
        g.c(binding);
        TextView stateName = binding.stateName;
        stateName.setText("");
        binding = this.binding;
        g.c(binding);
        TextView symbolName = binding.symbolName;
        symbolName.setText("");
        binding = this.binding;
        g.c(binding);
        TextView directionArrow = binding.directionArrow;
        directionArrow.setText("");
        binding = this.binding;
        g.c(binding);
        TextView directionText = binding.directionText;
        directionText.setText("");
        binding = this.binding;
        g.c(binding);
        TextView entryPrice = binding.entryPrice;
        entryPrice.setText("");
        binding = this.binding;
        g.c(binding);
        TextView stopLossPrice = binding.stopLossPrice;
        stopLossPrice.setText("");
        // 清空其余字段
        binding = this.binding;
        g.c(binding);
        TextView targetPrice = binding.targetPrice;
        targetPrice.setText("");
        binding = this.binding;
        g.c(binding);
        TextView pipText = binding.pipText;
        pipText.setText("");
        binding = this.binding;
        g.c(binding);
        TextView periodName = binding.periodName;
        periodName.setText("");
        binding = this.binding;
        g.c(binding);
        TextView fromTime = binding.fromTime;
        fromTime.setText("");
        binding = this.binding;
        g.c(binding);
        TextView endTime = binding.endTime;
        endTime.setText("");
        binding = this.binding;
        g.c(binding);
        TextView remarkText = binding.remarkText;
        remarkText.setText("");
        // Any exception while getting the context or showing the toast is logged and not rethrown,
        // so the error text set above stays on screen.
        try {
            Toast.makeText(K(), errorMsg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e(TAG, "显示Toast异常", e);
        }
    }

    @Override
    public final void x() {
        this.binding = null;
        this.hasLoaded = false;
        this.cachedResult = null;
    }
}
