/*
 * Keeps one process-wide manager that passes register and unregister on to each non-null client
 * held in its clients map. getInstance creates it lazily under a class lock and stores the
 * application context, which register later hands to PushRegistrar.afterRegister. Register does
 * nothing at all when the map is empty; unregister always empties the map after calling each
 * client.
 */
package app.push;

import android.content.Context;

import app.logging.Logger;

import java.util.Collection;
import java.util.HashMap;

public final class AssemblePushManager {
    public static volatile AssemblePushManager instance;
    public Context context;
    public HashMap clients;

    public static AssemblePushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AssemblePushManager.class) {
                // Checked again under the lock so two first callers racing here build only one
                // manager; the volatile field makes the filled-in instance visible to other
                // threads.
                if (instance == null) {
                    AssemblePushManager manager = new AssemblePushManager();
                    manager.clients = new HashMap();
                    manager.context = context.getApplicationContext();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public final void register() {
        Logger.log("ASSEMBLE_PUSH : assemble push register");
        int size = this.clients.size();
        if (size > 0) {
            Collection<AssemblePushManager> values = this.clients.values();
            for (AssemblePushManager client : values) {
                if (client != null) {
                    client.register();
                }
            }
            PushRegistrar.afterRegister(this.context);
        }
    }

    public final void unregister() {
        Logger.log("ASSEMBLE_PUSH : assemble push unregister");
        Collection<AssemblePushManager> values = this.clients.values();
        for (AssemblePushManager client : values) {
            if (client != null) {
                client.unregister();
            }
        }
        this.clients.clear();
    }
}
