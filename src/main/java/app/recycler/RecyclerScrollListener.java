/*
 * Base for scroll callbacks: subclasses must implement onScrolled, and state changes are ignored
 * unless overridden.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener {

    public abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
