/*
 * Holds a protobuf-style message with an optional int32 number in field 1 and an optional string
 * name in field 2, each written only when its has flag is set. The serialized size is computed
 * lazily and cached for getCachedSize.
 */
package app.codec;

import java.io.IOException;

import codec.CodedOutput;

public final class NumberMessage extends BaseMessage {
    /**
     * -1 marks the size as not yet computed.
     */
    public int cachedSize = -1;
    public boolean hasName;
    public boolean hasNumber;
    public String name;
    public int number;

    @Override
    public final int getCachedSize() {
        if (this.cachedSize < 0) {
            computeSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public final BaseMessage mergeFrom(CodedInput codedInput) {
        while (true) {
            // Tag 8 is field 1 with varint wire type (1<<3|0) and tag 18 is field 2
            // length-delimited (2<<3|2); tag 0 marks the end of input, and a field that cannot be
            // skipped also ends the merge.
            int tag = codedInput.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int value = codedInput.readInt32();
                this.hasNumber = true;
                this.number = value;
            } else if (tag == 18) {
                String value = codedInput.readString();
                this.hasName = true;
                this.name = value;
            } else if (!codedInput.skipField(tag)) {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutput codedOutput) throws IOException {
        if (this.hasNumber) {
            codedOutput.writeInt32(1, this.number);
        }
        if (this.hasName) {
            codedOutput.writeString(this.name, 2);
        }
    }

    @Override
    public final int computeSerializedSize() {
        int size = this.hasNumber ? CodedOutput.computeInt32Size(1, this.number) + 0 : 0;
        if (this.hasName) {
            size += CodedOutput.computeStringSize(this.name, 2);
        }
        this.cachedSize = size;
        return size;
    }
}
