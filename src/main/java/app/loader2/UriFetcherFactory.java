/*
 * Contract for creating a data fetcher for a given Uri.
 */
package app.loader2;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

public interface UriFetcherFactory {
    DataFetcher fetchUri(Uri uri);
}
