/*
 * Glide data fetcher with two modes picked by type: 0 maps the File held in model into a
 * ByteBuffer through BufferPoolHolder, and any other value hands model itself to the callback
 * unchanged. All work happens synchronously inside loadData, so cancel and cleanup have nothing to
 * stop or release.
 */
package app.loader2;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import buffer.BufferPoolHolder;

public final class FileByteBufferFetcher implements DataFetcher {
    // 0: maps the file into a ByteBuffer, otherwise hands the model over as is
    public final int type;
    public final Object model;

    public FileByteBufferFetcher(int type, Object model) {
        this.type = type;
        this.model = model;
    }

    /**
     * In pass-through mode the class is read from model at call time, so model must be non-null.
     */
    @Override
    public final Class getDataClass() {
        switch (this.type) {
            case 0:
                return ByteBuffer.class;
            default:
                Object data = this.model;
                return data.getClass();
        }
    }

    @Override
    public final int getDataSource() {
        switch (this.type) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final void cancel() {
        switch (this.type) {
            case 0:
                return;

            default:
                return;
        }
    }

    @Override
    public final void cleanup() {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    private final void cleanupFile() {
    }

    private final void cleanupData() {
    }

    private final void cancelFile() {
    }

    private final void cancelData() {
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback dataCallback) {
        // Mode 0 calls either onDataReady with the mapped buffer or onLoadFailed with the
        // IOException, never both; level 3 is Log.DEBUG, so the message is logged only when that
        // tag allows debug output.
        switch (this.type) {
            case 0:
                try {
                    dataCallback.onDataReady(BufferPoolHolder.mapFile((File) this.model));
                    return;
                } catch (IOException e) {
                    if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                        Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                    }
                    dataCallback.onLoadFailed(e);
                    return;
                }
            default:
                dataCallback.onDataReady(this.model);
                return;
        }
    }
}
