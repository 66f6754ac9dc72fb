package app.keybar;

import android.content.Intent;

import com.lorsanex.xau.ui.signal.KeyBarDetailActivity;
import com.lorsanex.xau.ui.signal.KeyBarListFragment;

import core.UnitValue;
import functions.Callback1;
import internal.MethodReference;
import internal.NullChecks;

/**
 * KeyBarListFragment 方法引用的事件处理器。
 */
public final class KeyBarListFunction extends MethodReference implements Callback1 {
    /**
     * Selects the handler. The receiver must be a KeyBarListFragment for kinds 0, 2 and 3.
     */
    public final int kind;

    public KeyBarListFunction(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2);
        this.kind = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                String str = (String) obj;
                // The id must be non-null. It travels to KeyBarDetailActivity as the bar_id extra.
                NullChecks.checkNotNullParameter("p0", str);
                KeyBarListFragment fragment = (KeyBarListFragment) this.receiver;
                androidx.fragment.app.w_2 host = fragment.t;
                // With no host object the Intent constructor receives a null context and throws,
                // so this needs an attached fragment.
                Intent intent = new Intent(host == null ? null : host.a, KeyBarDetailActivity.class);
                intent.putExtra("bar_id", str);
                fragment.Q(intent, fragment.detailRequestCode);
                return UnitValue.INSTANCE;
            }
            case 1:
                if (obj == null) {
                    NullChecks.checkNotNullParameter("p0", null);
                    throw null;
                }
                throw new ClassCastException();
            case 2: {
                String str = (String) obj;
                NullChecks.checkNotNullParameter("p0", str);
                KeyBarListFragment fragment = (KeyBarListFragment) this.receiver;
                SignalListViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                // The type is stored before resetAndLoad, so the reload runs with the new
                // selection.
                viewModel.selectedTypeName.h(str);
                SignalListViewModel viewModel2 = fragment.viewModel;
                if (viewModel2 == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                viewModel2.resetAndLoad();
                return UnitValue.INSTANCE;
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
                // The period is stored before resetAndLoad, so the reload runs with the new
                // selection.
                viewModel.selectedPeriod.h(str);
                SignalListViewModel viewModel2 = fragment.viewModel;
                if (viewModel2 == null) {
                    NullChecks.throwUninitialized("viewModel");
                    throw null;
                }
                viewModel2.resetAndLoad();
                return UnitValue.INSTANCE;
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
