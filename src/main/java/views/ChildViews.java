package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Holder: AndroidX ViewBindings.findChildViewById under the name these callers use. */
public final class ChildViews {
    public static <T extends View> T find(View rootView, int id) { return ViewBindings.findChildViewById(rootView, id); }
}
