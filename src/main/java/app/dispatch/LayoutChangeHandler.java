/*
 * Handles layout changes in one of two ways chosen by a mode number, and that mode fixes the type
 * of the target object. Mode 0 keeps an item's overlay drawable sized and anchored to its anchor
 * view. Mode 1 recomputes the offset and width of a SearchView's suggestion dropdown so that it
 * lines up with its anchor.
 */
package app.dispatch;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.lorsanex.xau.R;

import app.drawable.OverlayDrawable;
import app.views.ItemView;
import app.widget.ViewLayoutUtils;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeHandler(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.mode) {
            case 0:
                ItemView owner = (ItemView) this.target;
                View anchor = owner.anchorView;
                // 0 is View.VISIBLE. While the anchor is hidden or no overlay exists, the drawable
                // keeps its old bounds.
                if (anchor.getVisibility() == 0) {
                    OverlayDrawable drawable = owner.overlayDrawable;
                    if (drawable != null) {
                        Rect rect = new Rect();
                        anchor.getDrawingRect(rect);
                        drawable.setBounds(rect);
                        drawable.updateAnchor(anchor, null);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                SearchView searchView = (SearchView) this.target;
                AutoCompleteTextView autoCompleteTextView = searchView.p;
                View dropDownAnchor = searchView.x;
                // Anchor widths of 0 or 1 leave the dropdown unchanged.
                if (dropDownAnchor.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.r.getPaddingLeft();
                    Rect rect2 = new Rect();
                    boolean isRtl = ViewLayoutUtils.isRtl(searchView);
                    // Extra inset for the icon column, added only when the N flag is set.
                    int dimensionPixelSize = searchView.N ? resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) : 0;
                    autoCompleteTextView.getDropDownBackground().getPadding(rect2);
                    // For example, an anchor width of 300, background padding of 8 left and 8
                    // right, no icon inset and a paddingLeft of 16 give an offset of 16 - 8 = 8
                    // left to right or -8 right to left. The width is 300 + 8 + 8 - 16 = 300.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -rect2.left : paddingLeft - (rect2.left + dimensionPixelSize));
                    autoCompleteTextView.setDropDownWidth((dropDownAnchor.getWidth() + rect2.left + rect2.right + dimensionPixelSize) - paddingLeft);
                    return;
                }
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException on the first layout
                // change.
                throw null;
        }
    }
}
