/*
 * Orders a toggle group's MaterialButtons in three tiers: by the button's o flag, then by pressed
 * state, then by position among the group's children. A later tier decides only when every earlier
 * one ties, and Boolean.compareTo puts false before true.
 */
package app.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonToggleGroup toggleGroup;

    public ButtonOrderComparator(MaterialButtonToggleGroup group) {
        toggleGroup = group;
    }

    @Override
    public final int compare(Object first, Object second) {
        MaterialButton firstButton = (MaterialButton) first;
        MaterialButton secondButton = (MaterialButton) second;
        int flagOrder = Boolean.valueOf(firstButton.o).compareTo(Boolean.valueOf(secondButton.o));
        if (flagOrder != 0) {
            return flagOrder;
        }

        int pressedOrder = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
        if (pressedOrder != 0) {
            return pressedOrder;
        }

        ViewGroup group = toggleGroup;
        // Final tie-breaker is layout order: children at index 0 and 3 compare as -1. A button
        // that is not a child gets index -1 from indexOfChild, so it sorts before all children.
        return Integer.valueOf(group.indexOfChild(firstButton)).compareTo(Integer.valueOf(group.indexOfChild(secondButton)));
    }
}
