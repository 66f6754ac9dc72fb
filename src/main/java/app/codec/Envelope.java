/*
 * Holds a protobuf-style message with a bytes payload as field 1 and a nested ConfigMessage as
 * field 2, each paired with a presence flag. mergeFrom fills fields and flags from a CodedInput,
 * writeTo emits only flagged fields, and computeSerializedSize measures the same fields and stores
 * the total for getSerializedSize.
 */
package app.codec;

import i4.ProtoWriter;
import java.io.IOException;

public final class Envelope extends BaseMessage {
    public boolean hasPayload;
    public ByteString payload = ByteString.EMPTY;
    public boolean hasExtra;
    public ConfigMessage extra = null;
    /**
     * -1 means the size has not been computed yet.
     */
    public int cachedSize = -1;

    @Override
    public final int getSerializedSize() {
        if (cachedSize < 0) {
            computeSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public final BaseMessage mergeFrom(CodedInput input) {
        while (true) {
            int tag = input.readTag();
            // A tag of 0 marks the end of input.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2), and 18 is field
            // 2 the same way.
            if (tag == 10) {
                ByteString p = input.readBytes();
                hasPayload = true;
                payload = p;
            } else if (tag == 18) {
                ConfigMessage m = new ConfigMessage();
                input.readMessage(m);
                hasExtra = true;
                extra = m;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(ProtoWriter output)
            throws IOException {
        if (hasPayload) {
            output.writeBytes(1, payload);
        }
        if (hasExtra) {
            output.writeMessage(2, extra);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = 0;
        if (hasPayload) {
            size += ProtoWriter.computeBytesSize(1, payload);
        }
        if (hasExtra) {
            size += ProtoWriter.computeMessageSize(2, extra);
        }
        this.cachedSize = size;
        return size;
    }
}
