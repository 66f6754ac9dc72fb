/*
 * Glide model loader for three model kinds picked by type, each using the shared resource, which
 * must be a ByteArrayResource. Byte arrays go to a ByteArrayFetcher, while data-image strings and
 * File objects go to a ResourceFetcher with kind 1 or 2, and each model serves as its own cache
 * key.
 */
package app.loader2;

import java.io.File;

import fetcher.ResourceFetcher;

import key.ObjectKey;

import option.Options;

public final class BytesModelLoader implements ModelLoader {
    // 0: byte arrays, 1: "data:image" strings, otherwise files
    public final int type;
    public final Object resource;

    public BytesModelLoader(int type, Object resource) {
        this.type = type;
        this.resource = resource;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                byte[] bytes = (byte[]) model;
                return new LoadData(new ObjectKey(bytes), new ByteArrayFetcher(bytes, 1, (ByteArrayResource) this.resource));
            case 1:
                return new LoadData(new ObjectKey(model), new ResourceFetcher(1, model.toString(), (ByteArrayResource) this.resource));
            default:
                File file = (File) model;
                return new LoadData(new ObjectKey(file), new ResourceFetcher(2, file, (ByteArrayResource) this.resource));
        }
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                // Accepts only strings that begin with data:image, such as data:image/png;base64,
                // and rejects a plain file path; the other types accept every model.
                return model.toString().startsWith("data:image");
            default:
                return true;
        }
    }
}
