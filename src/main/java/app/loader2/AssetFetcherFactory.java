/*
 * Contract for creating a fetcher that reads an asset path through an AssetManager.
 */
package app.loader2;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

public interface AssetFetcherFactory {
    DataFetcher fetchAsset(AssetManager assetManager, String path);
}
