package app.push;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Holder: AndroidX ViewBindings.findChildViewById under the name these callers use. */
public final class PushRegistrar2 {
    public static <T extends View> T findChildViewById(View rootView, int id) { return ViewBindings.findChildViewById(rootView, id); }
}
