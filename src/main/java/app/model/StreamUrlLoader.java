/*
 * A t_2 loader for SignalFollowerFragment models that accepts every model. It returns a LoadResult
 * keyed by the model, whose fetcher gets the model and the TIMEOUT value read from the options.
 * When a dispatcher is given, its target acts as a cache. An earlier model stored under the same
 * CacheKey replaces the incoming one, and a model not seen before is stored.
 */
package app.model;

import app.cache.BoundedCache;
import app.dispatch.CallbackDispatcher;

import java.util.ArrayDeque;

import app.settings.LoadSetting;
import app.settings.LoadSettings;

import app.loader2.CacheKey;
import app.loader2.LoadResult;
import app.loader2.SignalFollowerFragment;
import app.loader2.UrlKeyCache;

import app.loader2.t_2;

public final class StreamUrlLoader implements t_2 {

    public final CallbackDispatcher dispatcher;
    public static final LoadSetting TIMEOUT = LoadSetting.create(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    public StreamUrlLoader(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final LoadResult a(Object model, int width, int height, LoadSettings options) {
        SignalFollowerFragment url = (SignalFollowerFragment) model;
        if (dispatcher != null) {
            BoundedCache cache = (UrlKeyCache) dispatcher.target;
            CacheKey key = CacheKey.of(url);
            Object result = cache.get(key);
            ArrayDeque pool = CacheKey.pool;
            synchronized (pool) {
                // The lookup key goes back to the shared CacheKey.pool under its lock once used,
                // which is why the put builds a fresh key.
                pool.offer(key);
            }
            SignalFollowerFragment cached = (SignalFollowerFragment) result;
            if (cached == null) {
                cache.put(CacheKey.of(url), url);
            } else {
                url = cached;
            }
        }
        int timeout = (Integer) options.get(TIMEOUT);
        return new LoadResult(
                url,
                new com.bumptech.glide.load.data.k_2(url, timeout));
    }

    @Override
    public final boolean b(Object model) {
        return true;
    }
}
