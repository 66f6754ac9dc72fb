package bindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsanex.xau.ui.common.NavBar;

/**
 * The views of activity_trader_list that TraderListActivity uses: leftColumn is the empty view,
 * rightColumn the load-more row, frameView the loading overlay, bottomColumn the search bar. This
 * is the app part of app.layout.SearchScreenBinding, whose other constructor is library code.
 */
public final class SearchScreenBinding {
    public final Object resultList;
    public final Object frameView;
    public final Object leftColumn;
    public final Object rightColumn;
    public final Object bottomColumn;
    public final Object parentLayout;
    public final Object searchView;

    /**
     * navBar is accepted but not kept.
     */
    public SearchScreenBinding(ConstraintLayout parentLayout, LinearLayout leftColumn, FrameLayout frameView,
            LinearLayout rightColumn, LinearLayout bottomColumn, SearchView searchView, NavBar navBar,
            RecyclerView resultList) {
        this.resultList = resultList;
        this.parentLayout = parentLayout;
        this.leftColumn = leftColumn;
        this.frameView = frameView;
        this.rightColumn = rightColumn;
        this.bottomColumn = bottomColumn;
        this.searchView = searchView;
    }
}
