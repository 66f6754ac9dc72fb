/*
 * A t_2 loader for Uri models that combines two other t_2 loaders. a() keys the Uri with a
 * ValueKey and returns a LoadResult. Its fetcher is a UriDataFetcher holding both loaders, the
 * size, the options and the data class. b() accepts a Uri only when UriChecks.isSupported does.
 */
package app.model;

import android.content.Context;
import android.net.Uri;

import app.key.ValueKey;
import app.uri.UriChecks;

import app.settings.LoadSettings;

import app.loader2.LoadResult;

import app.loader2.t_2;

public final class CombinedModelLoader implements t_2 {

    public final t_2 primaryLoader;
    public final t_2 secondaryLoader;
    public final Context context;
    public final Class dataClass;

    public CombinedModelLoader(
            Context context,
            t_2 primaryLoader,
            t_2 secondaryLoader,
            Class dataClass) {
        // Only the application context is kept, so the loader holds no reference to a caller's
        // shorter-lived context.
        this.context = context.getApplicationContext();
        this.primaryLoader = primaryLoader;
        this.secondaryLoader = secondaryLoader;
        this.dataClass = dataClass;
    }

    @Override
    public final LoadResult a(Object model, int width, int height, LoadSettings options) {
        Uri uri = (Uri) model;
        ValueKey key = new ValueKey(uri);
        Object shared = UriDataFetcher.shared;
        return new LoadResult(key, new UriDataFetcher(
                context,
                primaryLoader,
                secondaryLoader,
                uri,
                width, height,
                options,
                dataClass
        ));
    }

    @Override
    public final boolean b(Object model) {
        return UriChecks.isSupported((Uri) model);
    }
}
