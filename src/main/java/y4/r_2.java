package y4;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Holder: AndroidX ViewBindings.findChildViewById under the name these callers use. */
public final class r_2 {
    public static <T extends View> T o(View rootView, int id) { return ViewBindings.findChildViewById(rootView, id); }
}
