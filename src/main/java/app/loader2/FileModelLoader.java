/*
 * Glide model loader that uses each model as its own key and picks a FileByteBufferFetcher: type 0
 * passes the model through unchanged (fetcher type 1), and type 1 maps a File into a ByteBuffer
 * (fetcher type 0). Any other type builds nothing and handles nothing.
 */
package app.loader2;

import java.io.File;

import key.ObjectKey;

import option.Options;

public final class FileModelLoader implements ModelLoader {
    /**
     * Shared pass-through instance.
     */
    public static final FileModelLoader INSTANCE0 = new FileModelLoader(0);
    public final int type;

    public FileModelLoader(int type) {
        this.type = type;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (this.type) {
            case 0:
                return new LoadData(new ObjectKey(model), new FileByteBufferFetcher(1, model));
            case 1:
                File file = (File) model;
                return new LoadData(new ObjectKey(file), new FileByteBufferFetcher(0, file));
            default:
                return null;
        }
    }

    @Override
    public final boolean handles(Object model) {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
