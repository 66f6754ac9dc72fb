package app.codec;

import app.io.CodedOutput;

import java.io.IOException;

/**
 * Each value is paired with a has* flag, and only flagged fields are written or counted. Setting a
 * value without its flag leaves it off the wire.
 */
public final class ConfigMessage extends BaseMessage {
    public boolean enabled;
    public boolean hasEnabled;
    public boolean hasLimit;
    public boolean hasRetries;
    public boolean hasTimeout;
    public int limit;
    public int retries;
    public int timeout;
    public int cachedSize;

    public ConfigMessage() {
        this.enabled = false;
        this.timeout = 0;
        this.retries = 0;
        this.limit = 0;
        // -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    @Override // app.codec.BaseMessage
    public final int getSerializedSize() {
        // The cached size is never cleared when fields change, so call computeSerializedSize after
        // edits before relying on this.
        if (this.cachedSize < 0) {
            computeSerializedSize();
        }
        return this.cachedSize;
    }

    @Override // app.codec.BaseMessage
    public final BaseMessage mergeFrom(CodedInput codedInput) {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type, so 8, 24, 32
            // and 40 are fields 1, 3, 4 and 5 as varints. Tag 0 means the input has ended.
            int readTag = codedInput.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                // Any nonzero varint reads as true.
                boolean z = false;
                if (codedInput.readInt32() != 0) {
                    z = true;
                }
                this.hasEnabled = true;
                this.enabled = z;
            } else if (readTag != 24) {
                int i = 0;
                if (readTag == 32) {
                    int readInt32 = codedInput.readInt32();
                    this.hasRetries = true;
                    this.retries = readInt32;
                } else if (readTag == 40) {
                    i = codedInput.readInt32();
                    this.hasLimit = true;
                    this.limit = i;
                } else if (!codedInput.skipField(readTag)) {
                    return this;
                }
            } else {
                int readInt322 = codedInput.readInt32();
                this.hasTimeout = true;
                this.timeout = readInt322;
            }
        }
    }

    @Override // app.codec.BaseMessage
    public final void writeTo(CodedOutput codedOutput) throws IOException {
        boolean z;
        // Fields are written in ascending order 1, 3, 4, 5, with the same numbers mergeFrom reads.
        if (this.hasEnabled) {
            if (this.enabled) {
                z = true;
            } else {
                z = false;
            }
            codedOutput.writeTag(1, 0);
            codedOutput.writeBoolNoTag(z ? 1 : 0);
        }
        if (this.hasTimeout) {
            codedOutput.writeInt32(3, this.timeout);
        }
        if (this.hasRetries) {
            codedOutput.writeInt32(4, this.retries);
        }
        if (this.hasLimit) {
            codedOutput.writeInt32(5, this.limit);
        }
    }

    @Override // app.codec.BaseMessage
    public final int computeSerializedSize() {
        int i;
        if (this.hasEnabled) {
            // The added 1 is the single byte a boolean value takes after its tag.
            i = CodedOutput.computeBoolSize(1) + 1;
        } else {
            i = 0;
        }
        if (this.hasTimeout) {
            i += CodedOutput.computeInt32Size(3, this.timeout);
        }
        if (this.hasRetries) {
            i += CodedOutput.computeInt32Size(4, this.retries);
        }
        if (this.hasLimit) {
            i += CodedOutput.computeInt32Size(5, this.limit);
        }
        this.cachedSize = i;
        return i;
    }
}
