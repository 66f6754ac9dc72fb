/*
 * Groups two monitor fields, a Config and a date formatter as plain shared state.
 */
package app.codec;

import java.text.SimpleDateFormat;

public final class StatsState {
    public com.bumptech.glide.manager.n_2 lifecycleMonitor;
    public Config config;
    public SimpleDateFormat dateFormat;
    public com.bumptech.glide.manager.n_2 connectivityMonitor;
}
