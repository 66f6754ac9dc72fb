/*
 * Turns a resource that holds a buffer into one that holds a byte array. The shared instance uses
 * type 0, so it hands resources back as they are. For any other type, resource.get() is cast down
 * to a ByteBuffer, a read-only view of it fills a byte array, and that array is wrapped in a b0_2.
 */
package app.loader;

import b2.b0_2;

import com.xiaomi.push.service.a1_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import s1.h_2;

import u1.z_2;

public final class ByteBufferTranscoder implements ResourceTranscoder {
    public static final ByteBufferTranscoder instance = new ByteBufferTranscoder(0);
    public final int transCoderType;

    public ByteBufferTranscoder(int i) {
        transCoderType = i;
    }

    // Type 0 returns the resource unchanged; any other type copies the backing buffer into a byte-array resource.
    @Override
    public final z_2 transcode(z_2 resource, h_2 options) {
        switch (this.transCoderType) {
            case 0:
                break;
            default: {
                // The casts throw ClassCastException if resource.get() is not this chain of types.
                // The read-only view shares its content with the original buffer but keeps its own
                // position and limit.
                ByteBuffer buffer = ((f2.h_2) ((f2.c_2) resource.get()).a.b).a.d.asReadOnlyBuffer();
                AtomicReference bufferRef = n2.b_2.a;
                a1_2 backingArray;
                if (!buffer.isReadOnly() && buffer.hasArray()) {
                    backingArray = new a1_2(buffer.array(), buffer.arrayOffset(), buffer.limit());
                } else {
                    backingArray = null;
                }
                byte[] bytes;
                if (backingArray != null && backingArray.a == 0 && backingArray.b == backingArray.c.length) {
                    bytes = buffer.array();
                } else {
                    // Copies from index 0 up to the limit, whatever the view's position is, so a
                    // limit of 10 gives a 10-byte array. Moving the copy's position leaves buffer
                    // untouched.
                    ByteBuffer copy = buffer.asReadOnlyBuffer();
                    bytes = new byte[copy.limit()];
                    ((Buffer) copy).position(0);
                    copy.get(bytes);
                }
                resource = new b0_2(bytes);
                break;
            }
        }
        return resource;
    }
}
