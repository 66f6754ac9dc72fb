package app.callbacks;

import android.graphics.Typeface;
import android.view.View;
import androidx.fragment.app.k_2;
import androidx.fragment.app.w0_2;
import e.d0_2;
import b0.b_2;
import java.util.ArrayList;

/**
 * Library internals that R8 merged into MultiTaskRunnable: kind 2 (FragmentManager's special
 * effects), kind 3 (a font callback) and kind 4 (AppCompat's serial executor), which no job reaches.
 * They stand here, outside the build like the library copies.
 */
final class MultiTaskRunnableLibraryParts {
    /**
     * Always uses kind 2, so first must be the list and second the operation.
     */
    public MultiTaskRunnable(ArrayList modificationsList, w0_2 operation, k_2 controller) {
        this.kind = 2;
        this.first = modificationsList;
        this.second = operation;
    }

    public void run() {
        switch (kind) {
            // The operation is removed and applied only while it is still in the list, so running
            // this twice acts at most once.
            case 2: {
                ArrayList modificationsList = (ArrayList) first;
                w0_2 operation = (w0_2) second;
                if (modificationsList.contains(operation)) {
                    modificationsList.remove(operation);
                    View fragmentView = operation.c.F;
                    int state = operation.a;
                    p5.g.e("view", fragmentView);
                    androidx.activity.g.b(fragmentView, state);
                }
                break;
            }

            case 3: {
                b_2 bVar = (b_2) first;
                Typeface typeface = (Typeface) second;
                bVar.h(typeface);
                break;
            }

            // The finally block makes sure executor.a() runs even when the task throws.
            case 4: {
                d0_2 executor = (d0_2) first;
                Runnable task = (Runnable) second;
                try {
                    task.run();
                } finally {
                    executor.a();
                }
                break;
            }
        }
    }
}
