/*
 * Handles clicks on KeyBarListFragment controls, with kind choosing the action. Kinds 0 and 1 call
 * openSubscription with two different titles, kind 2 opens the symbol dialog, kinds 3 and 4 open
 * the type and period pickers, and kind 5 or any other resets and reloads the list. Each picker
 * reads its options from the fragment's view model and routes the choice to a KeyBarListFunction
 * of matching kind, which stores the filter and reloads. viewModel must be initialized for every
 * kind from 2 on.
 */
package app.keybar;

import android.app.AlertDialog;
import android.view.View;

import com.lorsanex.xau.network.model.subscription.NameLink;
import com.lorsanex.xau.ui.signal.KeyBarListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import internal.NullChecks;

/**
 * KeyBarListClickListener — KeyBarListFragment 中订阅入口、选择对话框与刷新按钮的点击处理。
 */
public final class KeyBarListClickListener implements View.OnClickListener {

    public final int kind;

    public KeyBarListClickListener(KeyBarListFragment fragment, int i1) {
        this.kind = i1;
        this.listFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                this.listFragment.openSubscription("K\u7ebf\u4fe1\u53f7\u8ba2\u9605");
                return;
            case 1:
                this.listFragment.openSubscription("\u5173\u952e\u4ef7\u683c\u8ba2\u9605");
                return;
            case 2: {
                KeyBarListFragment fragment = this.listFragment;
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                // With no symbols loaded, the list falls back to empty, so the dialog opens with
                // no rows.
                List symbols = (List) viewModel.symbols.d();
                if (symbols == null) {
                    symbols = CollectionsKt.emptyList();
                }

                // Kind 1 makes the reference take the chosen NameLink, set it as symbolFilter, and
                // reload.
                KeyBarListFunction onSymbolSelected = new KeyBarListFunction(1, fragment, KeyBarListFragment.class, "onSymbolSelected",
                        "onSymbolSelected(Lcom/lorsanex/xau/network/model/subscription/NameLink;)V", 1);
                // Names are collected in the same order as symbols, so dialog row i maps to
                // symbols.get(i) in DialogItemClickListener kind 1. For example, tapping the third
                // row passes the third NameLink.
                ArrayList displayNames = new ArrayList<>(symbols.size());
                Iterator iterator = symbols.iterator();
                while (iterator.hasNext()) {
                    displayNames.add(((NameLink) iterator.next()).name);
                }
                // Passing a zero-length array makes toArray allocate one of the list's size.
                String[] names = (String[]) displayNames.toArray(new String[0]);
                new AlertDialog.Builder(fragment.K()).setTitle("选择品种")
                        .setItems((CharSequence[]) names, new DialogItemClickListener(onSymbolSelected, symbols, 1))
                        .show();
                return;
            }
            case 3: {
                KeyBarListFragment fragment = this.listFragment;
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }

                List typeNames = (List) viewModel.typeNames.d();
                // A null name list falls back to an empty list, so showPicker never receives null.
                // Kind 2 routes picks to onTypeNameSelected.
                fragment.showPicker("选择类型", typeNames == null ? CollectionsKt.emptyList() : typeNames,
                        new KeyBarListFunction(1, fragment, KeyBarListFragment.class, "onTypeNameSelected",
                                "onTypeNameSelected(Ljava/lang/String;)V", 2));
                return;
            }
            case 4: {
                KeyBarListFragment fragment = this.listFragment;
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }

                // Period picks go to the kind 3 reference, which stores periodFilter and reloads.
                List periodNames = (List) viewModel.periodNames.d();
                fragment.showPicker("选择周期", periodNames == null ? CollectionsKt.emptyList() : periodNames,
                        new KeyBarListFunction(1, fragment, KeyBarListFragment.class, "onTFSelected",
                                "onTFSelected(Ljava/lang/String;)V", 3));
                return;
            }
            case 5: {
                SignalListViewModel viewModel = this.listFragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                // A refresh restarts from the first page through resetAndLoad, the same as the
                // default kind.
                viewModel.resetAndLoad();
                return;
            }
            default: {
                SignalListViewModel viewModel = this.listFragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                viewModel.resetAndLoad();
                return;
            }
        }
    }

    public final KeyBarListFragment listFragment;
}
