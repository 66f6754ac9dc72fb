package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * Holder: AndroidX Fragment under its shrunk name. K, J, n and P hand on to requireContext,
 * requireActivity, getViewLifecycleOwner and startActivity; the lifecycle calls reach the shrunk
 * overrides v (onCreate), w (onCreateView), G (onViewCreated), x (onDestroyView) and t
 * (onActivityResult).
 */
public class u_2 extends Fragment {
    public final Context K() { return requireContext(); }

    public final FragmentActivity J() { return requireActivity(); }

    public final LifecycleOwner n() { return getViewLifecycleOwner(); }

    public final void P(Intent intent) { startActivity(intent); }

    public void v(Bundle savedInstanceState) { }

    public View w(LayoutInflater inflater, ViewGroup container) { return super.onCreateView(inflater, container, null); }

    public void G(View view) { }

    public void x() { }

    public void t(int requestCode, int resultCode, Intent data) { }

    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); v(savedInstanceState); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return w(inflater, container); }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); G(view); }

    @Override
    public void onDestroyView() { super.onDestroyView(); x(); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); t(requestCode, resultCode, data); }
}
