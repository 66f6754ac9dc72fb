/*
 * Builds the fragment's whole view in code as one centred label, with no layout file and no saved
 * state.
 */
package app.price;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Placeholder page of the fragment host's test screen.
 */
public final class PriceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The label uses the inflater's context, and container is not used because the fragment
        // manager attaches the returned view itself.
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18f);
        text.setText("价格页面");
        return text;
    }
}
