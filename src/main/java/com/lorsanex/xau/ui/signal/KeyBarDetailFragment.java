package com.lorsanex.xau.ui.signal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.u_2;
import androidx.lifecycle.ViewModelProvider;

import com.lorsanex.xau.R;
import com.lorsanex.xau.databinding.KeyBarDetailBinding;

import app.keybar.KeyBarDetailCallback;
import app.keybar.KeyBarDetailViewModel;
import app.messageboard.ActionClickListener;
import model.KeyBarDetail;

/**
 * One key bar: KeyBarDetailActivity hosts it and hands it the bar id and the token through
 * setBarParams (MultiTaskRunnable). It loads the bar, shows its fields and marks it; a mark
 * flags the activity, which then reports mark_status_changed to the list.
 */
public final class KeyBarDetailFragment extends u_2 {
    public KeyBarDetailBinding binding;
    public KeyBarDetailViewModel viewModel;
    public String barId;
    public String token;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = KeyBarDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(KeyBarDetailViewModel.class);
        viewModel.loading.observe(getViewLifecycleOwner(), new KeyBarDetailCallback(this, 0)::invoke);
        viewModel.busy.observe(getViewLifecycleOwner(), new KeyBarDetailCallback(this, 1)::invoke);
        viewModel.errorMessage.observe(getViewLifecycleOwner(), new KeyBarDetailCallback(this, 2)::invoke);
        viewModel.signal.observe(getViewLifecycleOwner(), new KeyBarDetailCallback(this, 3)::invoke);
        viewModel.isMarked.observe(getViewLifecycleOwner(), new KeyBarDetailCallback(this, 4)::invoke);
        binding.actionButton.setOnClickListener(new ActionClickListener(2, this));
        // The activity normally passes the parameters once this fragment exists; take them from
        // it directly when they have not arrived yet.
        if (barId == null && getActivity() instanceof KeyBarDetailActivity) {
            KeyBarDetailActivity activity = (KeyBarDetailActivity) getActivity();
            setBarParams(activity.barId, activity.getToken());
        } else {
            load();
        }
    }

    /** Called by the host activity (MultiTaskRunnable) with the bar to show and the token. */
    public final void setBarParams(String barId, String token) {
        this.barId = barId;
        this.token = token;
        load();
    }

    private void load() {
        // Loads once per bar: a second call with the same id does nothing.
        if (viewModel == null || barId == null || barId.equals(viewModel.barId)) {
            return;
        }
        viewModel.barId = barId;
        viewModel.token = token;
        viewModel.loadDetail();
    }

    public final void showDetail(KeyBarDetail detail) {
        if (binding == null) {
            return;
        }
        binding.tvSymbolName.setText(detail.symbolName);
        binding.tvTypeName.setText("形态：" + detail.typeName);
        binding.tvPeriodName.setText("周期：" + detail.periodName);
        binding.tvDirection.setText("方向：" + detail.direction);
        binding.tvFromTime.setText("时间：" + detail.fromTime);
        binding.tvPriceRange.setText("价格区间：" + detail.priceRange);
        binding.tvPipText.setText("幅度：" + detail.pipText);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.messageText.setVisibility(View.GONE);
    }

    /** Shows a message; while no bar is shown it also takes the bar's place on the screen. */
    public final void showMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        if (binding != null && viewModel.signal.getValue() == null) {
            binding.messageText.setText(message);
            binding.messageText.setVisibility(View.VISIBLE);
            binding.scrollView.setVisibility(View.GONE);
        }
    }

    public final void updateMarkButton(Boolean marked) {
        if (binding == null) {
            return;
        }
        boolean on = Boolean.TRUE.equals(marked);
        // A mark that differs from the one the bar was loaded with (an unmark too) is a change
        // the list must show on return.
        KeyBarDetail loaded = viewModel.signal.getValue();
        if (loaded != null && loaded.marked != on && getActivity() instanceof KeyBarDetailActivity) {
            ((KeyBarDetailActivity) getActivity()).markChanged = true;
        }
        binding.actionButton.setText(on ? "已标记" : "标记");
        binding.actionButton.setBackgroundColor(requireContext().getResources().getColor(on ? R.color.keybar_marked : R.color.keybar_unmarked));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
