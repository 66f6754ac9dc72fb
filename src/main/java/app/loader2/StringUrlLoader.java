/*
 * Turns path strings or URL objects into models for a delegate loader: type 0 converts the string
 * to a Uri and asks the delegate, while any other type wraps the URL in a UrlModel.
 */
package app.loader2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import option.Options;

public final class StringUrlLoader implements ModelLoader {
    // 0: models are path or URI strings, otherwise URL objects
    public final int type;
    public final ModelLoader delegate;

    public StringUrlLoader(ModelLoader modelLoader, int type) {
        this.type = type;
        this.delegate = modelLoader;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri;
        switch (this.type) {
            case 0:
                String path = (String) model;
                if (TextUtils.isEmpty(path)) {
                    uri = null;
                } else if (path.charAt(0) == '/') {
                    uri = Uri.fromFile(new File(path));
                } else {
                    uri = Uri.parse(path);
                    if (uri.getScheme() == null) {
                        uri = Uri.fromFile(new File(path));
                    }
                }
                if (uri == null) {
                    return null;
                }
                ModelLoader modelLoader = this.delegate;
                // handles always returns true in this class, so a null result is how type 0
                // declines a Uri the delegate will not take.
                if (modelLoader.handles(uri)) {
                    return modelLoader.buildLoadData(uri, width, height, options);
                }
                return null;

            default:
                URL url = (URL) model;
                return this.delegate.buildLoadData(new UrlModel(url), width, height, options);
        }
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.type) {
            case 0:
                return true;
            default:
                return true;
        }
    }
}
