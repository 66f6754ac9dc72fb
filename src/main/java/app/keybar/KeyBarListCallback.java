/*
 * Applies one piece of list-screen state to KeyBarListFragment views, with kind choosing which: 0
 * is the total count, 1 the page, 2 the symbol, 3 the type, 4 the period, 5 an open-detail
 * request, 6 loading, 7 the error, and any other kind the list itself. Each call reads
 * fragment.binding and fragment.viewModel fresh; binding must be non-null and viewModel
 * initialized, or the checks throw. Cases 6, 7 and the list case also read viewModel.items. As a
 * result, the progress bar, the error text and the empty view appear only while there are no
 * items, and the loading footer appears only when items exist.
 */
package app.keybar;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;

import com.lorsanex.xau.network.model.subscription.NameLink;
import com.lorsanex.xau.ui.signal.KeyBarListFragment;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import internal.NullChecks;
import listbinding.KeyBarListBinding;

/**
 * KeyBarListFragment 的状态观察回调。
 */
public final class KeyBarListCallback implements Function1 {

    public final int kind;

    public KeyBarListCallback(KeyBarListFragment fragment, int i) {
        this.kind = i;
        this.listFragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                // count must be non-null, because intValue unboxes it.
                Integer count = (Integer) arg;
                KeyBarListFragment fragment = this.listFragment;
                KeyBarListBinding binding = fragment.binding;
                NullChecks.checkNotNull(binding);
                View header = binding.totalCountView;
                NullChecks.checkNotNullExpressionValue("totalCountView", header);
                // The header shows only for a positive count, but the text below is set either
                // way. For example, 0 hides the header while setting 共找到 0 条关键形态.
                header.setVisibility(count.intValue() > 0 ? View.VISIBLE : View.GONE);
                KeyBarListBinding binding2 = fragment.binding;
                NullChecks.checkNotNull(binding2);
                binding2.totalCountText.setText("共找到 " + count + " 条关键形态");
                break;
            }
            case 1: {
                Integer page = (Integer) arg;
                KeyBarListBinding binding = this.listFragment.binding;
                NullChecks.checkNotNull(binding);
                // For example, page 3 reads 第 3 页.
                binding.pageText.setText("第 " + page + " 页");
                break;
            }
            case 2: {
                KeyBarListBinding binding = this.listFragment.binding;
                Intrinsics.checkNotNull(binding);
                // arg is a NameLink; null means no symbol is chosen and shows the 选择品种
                // placeholder.
                if (arg != null) {
                    binding.symbolSelector.setText(((NameLink) arg).name);
                    break;
                }
                binding.symbolSelector.setText("选择品种");
                break;
            }
            case 3: {
                String name = (String) arg;
                KeyBarListBinding binding = this.listFragment.binding;
                NullChecks.checkNotNull(binding);
                // No chosen type shows the 选择类型 placeholder; case 4 does the same for the period.
                binding.typeSelector.setText(name == null ? "选择类型" : name);
                break;
            }
            case 4: {
                String name = (String) arg;
                KeyBarListBinding binding = this.listFragment.binding;
                NullChecks.checkNotNull(binding);
                binding.periodSelector.setText(name == null ? "选择周期" : name);
                break;
            }
            case 5:
                // Only a TRUE value acts, and arg must be non-null to unbox; FALSE returns at
                // once.
                if ((Boolean) arg) {
                    KeyBarListFragment fragment = this.listFragment;
                    SignalListViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        NullChecks.throwUninitialized("viewModel");
                        throw null;
                    }
                    // Nothing happens without a detail id.
                    if (viewModel.detailId.d() != null) {
                        try {
                            SignalListViewModel viewModel2 = fragment.viewModel;
                            if (viewModel2 == null) {
                                NullChecks.throwUninitialized("viewModel");
                                throw null;
                            }
                            Object detailId = viewModel2.detailId.d();
                            NullChecks.checkNotNull(detailId);
                            // The same route as a tapped card: KeyBarDetailActivity with bar_id.
                            ((KeyBarItemAdapter) fragment.adapterLazy.getValue()).onItemClick.invoke((String) detailId);
                        } catch (Exception e) {
                            // A failed launch is only logged; the request is still cleared below.
                            Log.e("KeyBarList", "启动详情页失败", e);
                        }
                        SignalListViewModel viewModel3 = fragment.viewModel;
                        if (viewModel3 == null) {
                            NullChecks.throwUninitialized("viewModel");
                            throw null;
                        }
                        // openDetail is given FALSE after every attempt, whether the launch worked
                        // or threw.
                        viewModel3.openDetail.h(Boolean.FALSE);
                    }
                }
                return Unit.INSTANCE;
            case 6: {
                Boolean loading = (Boolean) arg;
                KeyBarListFragment fragment = this.listFragment;
                KeyBarListBinding binding = fragment.binding;
                NullChecks.checkNotNull(binding);
                View view = binding.progressBar;
                NullChecks.checkNotNullExpressionValue("progressBar", view);
                int progressVisibility;
                // The progress bar is VISIBLE only when loading and items are null or empty. For
                // example, loading with 10 items gives GONE here.
                if (loading.booleanValue()) {
                    SignalListViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        NullChecks.throwUninitialized("viewModel");
                        throw null;
                    }
                    Collection collection = viewModel.items.getValue();
                    if (collection == null || collection.isEmpty()) {
                        progressVisibility = View.VISIBLE;
                    } else {
                        progressVisibility = View.GONE;
                    }
                } else {
                    progressVisibility = View.GONE;
                }
                view.setVisibility(progressVisibility);

                KeyBarListBinding binding2 = fragment.binding;
                NullChecks.checkNotNull(binding2);
                View view2 = binding2.loadingFooter;
                NullChecks.checkNotNullExpressionValue("loadingFooter", view2);
                // The footer covers the other loading case: it is VISIBLE only when loading and
                // items are non-empty, as in the 10-item example above. When not loading, both the
                // progress bar and the footer are GONE.
                int footerVisibility = View.GONE;
                if (loading) {
                    SignalListViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        NullChecks.throwUninitialized("viewModel");
                        throw null;
                    }
                    Collection listForFooter = viewModel.items.getValue();
                    if (listForFooter != null && !listForFooter.isEmpty()) {
                        footerVisibility = View.VISIBLE;
                    }
                }
                view2.setVisibility(footerVisibility);

                KeyBarListBinding binding3 = fragment.binding;
                NullChecks.checkNotNull(binding3);
                // During a load the search button is disabled and labelled 加载中...; afterwards it
                // is re-enabled as 搜索.
                binding3.searchButton.setEnabled(!loading);
                KeyBarListBinding binding4 = fragment.binding;
                NullChecks.checkNotNull(binding4);
                binding4.searchButton.setText(loading.booleanValue() ?
                        "加载中..." : "搜索");
                break;
            }
            case 7: {
                String error = (String) arg;
                KeyBarListFragment fragment = this.listFragment;
                KeyBarListBinding binding = fragment.binding;
                NullChecks.checkNotNull(binding);
                View view3 = binding.tvError;
                NullChecks.checkNotNullExpressionValue("tvError", view3);
                int errorVisibility;
                // The error view shows only for a non-empty message while there are no items; once
                // items are loaded, the error stays hidden.
                if (error != null && error.length() != 0) {
                    SignalListViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        NullChecks.throwUninitialized("viewModel");
                        throw null;
                    }
                    Collection collection = viewModel.items.getValue();
                    if (collection == null || collection.isEmpty()) {
                        errorVisibility = View.VISIBLE;
                    } else {
                        errorVisibility = View.GONE;
                    }
                } else {
                    errorVisibility = View.GONE;
                }
                view3.setVisibility(errorVisibility);

                KeyBarListBinding binding2 = fragment.binding;
                NullChecks.checkNotNull(binding2);
                // The text is set even when the view is hidden, so a null error also clears the
                // old text.
                binding2.tvError.setText(error);
                break;
            }
            default: {
                List signals = (List) arg;
                KeyBarListFragment fragment = this.listFragment;
                ((KeyBarItemAdapter) fragment.adapterLazy.getValue()).submitList(signals);
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                Collection current = viewModel.items.getValue();
                boolean showEmpty;
                if (current == null || current.isEmpty()) {
                    SignalListViewModel viewModel2 = fragment.viewModel;
                    if (viewModel2 == null) {
                        NullChecks.throwUninitialized("viewModel");
                        throw null;
                    }
                    // With no items, the loading value decides, and it must be non-null. The empty
                    // view shows only when loading is FALSE, so an empty list during a load shows
                    // the progress bar instead.
                    Object loadingValue = viewModel2.loading.d();
                    NullChecks.checkNotNull(loadingValue);
                    showEmpty = !(Boolean) loadingValue;
                } else {
                    showEmpty = false;
                }

                KeyBarListBinding binding = fragment.binding;
                NullChecks.checkNotNull(binding);
                binding.emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);

                // The settings button gets its handler (KeyBarListClickListener kind 0, which
                // calls openSubscription) only when the empty view shows. A failure here is logged
                // and the empty view stays shown.
                if (showEmpty) {
                    try {
                        KeyBarListBinding binding2 = fragment.binding;
                        NullChecks.checkNotNull(binding2);
                        binding2.settingsButton.setOnClickListener(new KeyBarListClickListener(fragment, 0));
                    } catch (Exception e) {
                        Log.e("KeyBarListFragment", "\u627e\u4e0d\u5230\u8bbe\u7f6e\u6309\u94ae", e);
                    }
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }

    public final KeyBarListFragment listFragment;
}
