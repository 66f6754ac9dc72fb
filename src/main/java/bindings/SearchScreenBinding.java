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
    public final RecyclerView resultList;
    public final FrameLayout frameView;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;
    public final LinearLayout bottomColumn;
    public final ConstraintLayout parentLayout;
    public final SearchView searchView;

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
