package listeners;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.lorsanex.xau.ui.main.MainFragment;

/**
 * Logs each tab the main screen's bottom navigation shows.
 */
public final class FragmentNavListener implements NavController.OnDestinationChangedListener {
    /** The main screen whose tabs are logged. */
    public FragmentNavListener(MainFragment fragment) {
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
            @Nullable Bundle arguments) {
        Log.d("MainFragment", "切换到: " + destination.getLabel());
    }
}
