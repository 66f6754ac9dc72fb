/*
 * Holds four executor wrappers and two value providers in plain Object fields, together with a
 * Deferred built from an IndexedAction of kind 27 that points back at this binding. The
 * constructor computes nothing beyond storing these values.
 */
package app.layout;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.ui.common.NavBar;

import app.provider.ValueProvider;

import app.codec.IndexedAction;
import app.deferred.Deferred;
import concurrent.ExecutorWrapper;

public final class SearchScreenBinding {
    /**
     * Every field is typed Object, so a reader must cast it back to the type the constructor
     * stored.
     */
    public final Object resultList;
    public final Object frameView;
    public final Object leftColumn;
    public final Object rightColumn;
    public final Object bottomColumn;
    public final Object parentLayout;
    public final Object searchView;

    public SearchScreenBinding(ExecutorWrapper firstExecutor, ExecutorWrapper secondExecutor,
            ExecutorWrapper thirdExecutor, ExecutorWrapper fourthExecutor, ValueProvider firstProvider,
            ValueProvider secondProvider) {
        // Assigned first, before any other field is set, and given this binding together with the
        // value 150.
        resultList = Deferred.create(150, new IndexedAction(27, this));
        parentLayout = firstExecutor;
        leftColumn = secondExecutor;
        rightColumn = thirdExecutor;
        bottomColumn = fourthExecutor;
        frameView = firstProvider;
        searchView = secondProvider;
    }
}
