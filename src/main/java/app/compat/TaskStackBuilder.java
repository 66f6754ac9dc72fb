/*
 * Builds an activity back stack as a list of intents and launches it in one call. addParentStack
 * follows the parent chain reported by PushRegistrar2.getParentIntent and inserts each parent into
 * the list. startActivities then marks the first intent to open a fresh task and starts the whole
 * array. The list can also be iterated.
 */
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import app.content.ActivityStarter;
import app.push.PushRegistrar2;

public final class TaskStackBuilder implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public TaskStackBuilder(Context context) {
        this.context = context;
    }

    public final void addParentStack(ComponentName sourceActivityName) {
        final Context context = this.context;
        final ArrayList<Intent> intents = this.intents;
        // Each parent goes in at this fixed index, pushing earlier ones back. For chain A to B to
        // C starting at A, the list ends with C then B, root first, and A itself is not added.
        final int insertAt = intents.size();
        try {
            Intent parent = PushRegistrar2.getParentIntent(context, sourceActivityName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = PushRegistrar2.getParentIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
    }

    public final void startActivities() {
        final ArrayList<Intent> intents = this.intents;
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        final Intent[] intentsArray = intents.toArray(new Intent[0]);
        // Only a copy of the first intent gets the new-task, clear-task and task-on-home flags, so
        // the stored intent is unchanged.
        intentsArray[0] = new Intent(intentsArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        ActivityStarter.start(context, intentsArray, null);
    }

    @Override
    public final Iterator<Intent> iterator() {
        return intents.iterator();
    }
}
