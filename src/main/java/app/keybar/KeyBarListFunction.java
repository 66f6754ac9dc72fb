/*
 * Stands in for method references on KeyBarListFragment: the fragment is the receiver held by
 * FunctionReferenceImpl, and kind picks the action that invoke performs. Kind 0 opens
 * KeyBarDetailActivity for a bar id. Kinds 1 to 3 store a symbol, type or period filter in the
 * fragment's view model, then call resetAndLoad so the list reloads with it. Each of these kinds
 * returns Unit.
 */
package app.keybar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lorsanex.xau.network.model.subscription.NameLink;
import com.lorsanex.xau.ui.signal.KeyBarDetailActivity;
import com.lorsanex.xau.ui.signal.KeyBarListFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import internal.NullChecks;

/**
 * KeyBarListFragment 方法引用的事件处理器。
 */
public final class KeyBarListFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * Selects the handler. The receiver must be a KeyBarListFragment for kinds 0 to 3.
     */
    public final int kind;

    public KeyBarListFunction(int i, Object obj, Class cls, String str, String str2, int i2) {
        // The first five arguments are handed to FunctionReferenceImpl with its flags fixed at 0;
        // the sixth becomes kind.
        super(i, obj, cls, str, str2, 0);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                String str = (String) obj;
                // A null id is rejected through the p0 parameter check.
                NullChecks.checkNotNullParameter("p0", str);
                KeyBarListFragment fragment = (KeyBarListFragment) this.receiver;
                FragmentActivity host = fragment.getActivity();
                Intent intent = new Intent(host, KeyBarDetailActivity.class);
                // The detail screen receives the id under the bar_id extra key.
                intent.putExtra("bar_id", str);
                // The activity is started for a result with the fragment's requestCode, so the
                // result comes back to this fragment.
                fragment.startActivityForResult(intent, fragment.requestCode);
                return Unit.INSTANCE;
            }
            case 1: {
                // A null choice goes to the p0 check, which throws before the cast to NameLink is
                // reached.
                if (obj == null) {
                    NullChecks.checkNotNullParameter("p0", null);
                    throw null;
                }
                NameLink link = (NameLink) obj;
                KeyBarListFragment fragment = (KeyBarListFragment) this.receiver;
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The symbol is stored before resetAndLoad, so the reload runs with the new
                // selection.
                viewModel.symbolFilter.setValue(link);
                viewModel.resetAndLoad();
                return Unit.INSTANCE;
            }
            case 2: {
                String str = (String) obj;
                NullChecks.checkNotNullParameter("p0", str);
                KeyBarListFragment fragment = (KeyBarListFragment) this.receiver;
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                // The type is stored before resetAndLoad so the reload uses it. viewModel is then
                // read and checked again before the call.
                viewModel.typeFilter.setValue(str);
                SignalListViewModel viewModel2 = fragment.viewModel;
                if (viewModel2 == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                viewModel2.resetAndLoad();
                return Unit.INSTANCE;
            }
            case 3: {
                String str = (String) obj;
                NullChecks.checkNotNullParameter("p0", str);
                KeyBarListFragment fragment = (KeyBarListFragment) this.receiver;
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                // The same order applies to the period: periodFilter is stored first, then the
                // list reloads.
                viewModel.periodFilter.setValue(str);
                SignalListViewModel viewModel2 = fragment.viewModel;
                if (viewModel2 == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                viewModel2.resetAndLoad();
                return Unit.INSTANCE;
            }
            case 4:
                if (obj == null) {
                    NullChecks.checkNotNullParameter("p0", null);
                    throw null;
                }
                throw new ClassCastException();
            default:
                if (obj == null) {
                    NullChecks.checkNotNullParameter("p0", null);
                    throw null;
                }
                throw new ClassCastException();
        }
    }
}
