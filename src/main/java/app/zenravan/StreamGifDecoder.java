/*
 * Decodes GIFs from an InputStream by copying the whole stream into a byte array and passing it to
 * GifBufferDecoder wrapped as a ByteBuffer. b accepts a stream only when animation is not disabled
 * in the options and com.bumptech.glide.d_2.p, given the parsers, the stream and the array pool,
 * returns the GIF type.
 */
package app.zenravan;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import u1.z_2;

public final class StreamGifDecoder implements s1.j_2 {
    public final GifBufferDecoder gifBufferDecoder;
    public final ArrayList parsers;
    public final v1.g arrayPool;

    public StreamGifDecoder(ArrayList arrayList, GifBufferDecoder gifBufferDecoder, v1.g pool) {
        this.parsers = arrayList;
        this.gifBufferDecoder = gifBufferDecoder;
        this.arrayPool = pool;
    }

    @Override // s1.j_2
    public final z_2 a(Object obj, int i, int i2, s1.h_2 options) {
        byte[] bArr;
        InputStream inputStream = (InputStream) obj;
        // The output buffer starts at 16384 bytes and grows as needed, and the stream is copied in
        // 16384-byte chunks. For example, a 40000-byte stream takes three reads with data and a
        // fourth that returns -1.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        // Reads the whole stream into memory before decoding it as a buffer
        try {
            byte[] bArr2 = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr2);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            byteArrayOutputStream.flush();
            bArr = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bArr = null;
        }
        z_2 resource = null;
        if (bArr != null) {
            resource = this.gifBufferDecoder.a(ByteBuffer.wrap(bArr), i, i2, options);
        }
        return resource;
    }

    @Override // s1.j_2
    public final boolean b(Object obj, s1.h_2 options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        // The disabled-animation flag is checked first, so when it is true the stream is never
        // read.
        return !((Boolean) options.c(GifOptions.DISABLE_ANIMATION)).booleanValue() && com.bumptech.glide.d_2.p(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser$ImageType.GIF;
    }
}
