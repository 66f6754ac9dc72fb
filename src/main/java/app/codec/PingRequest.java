/*
 * Builds a fixed PING command with id "0" and flags 0 that adds no bytes when its payload is
 * empty, and otherwise encodes like any other request.
 */
package app.codec;

import java.nio.ByteBuffer;

public final class PingRequest extends BaseRequest {
    public PingRequest() {
        setCommand("PING", (String) null);
        setId("0");
        setFlags(0);
    }

    @Override
    public final ByteBuffer encode(ByteBuffer byteBuffer) {
        // An empty payload is sent as the buffer unchanged.
        if (RequestUtils.payloadBytes(this, this.payload).length == 0) {
            return byteBuffer;
        } else {
            return super.encode(byteBuffer);
        }
    }

    @Override
    public final int encodedLength() {
        // Matches encode: an empty payload reports length 0, so the reported length and the
        // written bytes agree.
        if (RequestUtils.payloadBytes(this, this.payload).length == 0) {
            return 0;
        }
        return super.encodedLength();
    }
}
