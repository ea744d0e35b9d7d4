// Stand-in for protobuf-nano's CodedOutputByteBufferNano (sibling of bc.java): protobuf wire
// format writers into a byte array, and the matching size computations.
package com.google.android.gms.c;

import java.nio.charset.StandardCharsets;

public final class is {
    private final byte[] buffer;
    private int position;

    public is(byte[] buffer) {
        this.buffer = buffer;
    }

    /** writeString */
    public void a(int field, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeTag(field, 2);
        writeVarint(bytes.length);
        for (byte b : bytes) {
            buffer[position++] = b;
        }
    }

    /** writeInt32: negative values take ten bytes, sign-extended. */
    public void a(int field, int value) {
        writeTag(field, 0);
        writeVarint(value);
    }

    /** writeInt64 */
    public void a(int field, long value) {
        writeTag(field, 0);
        writeVarint(value);
    }

    /** writeBool */
    public void a(int field, boolean value) {
        writeTag(field, 0);
        writeVarint(value ? 1 : 0);
    }

    /** writeFloat: fixed 32 bits, little-endian. */
    public void a(int field, float value) {
        writeTag(field, 5);
        int bits = Float.floatToIntBits(value);
        for (int shift = 0; shift < 32; shift += 8) {
            buffer[position++] = (byte) (bits >> shift);
        }
    }

    /** writeMessage: length-delimited. */
    public void a(int field, iu value) {
        writeTag(field, 2);
        writeVarint(value.getSerializedSize());
        value.a(this);
    }

    private void writeTag(int field, int wireType) {
        writeVarint((field << 3 | wireType) & 0xFFFFFFFFL);
    }

    private void writeVarint(long value) {
        while ((value & ~0x7FL) != 0) {
            buffer[position++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer[position++] = (byte) value;
    }

    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    private static int tagSize(int field) {
        return varintSize((field << 3) & 0xFFFFFFFFL);
    }

    /** computeStringSizeNoTag */
    public static int b(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return varintSize(length) + length;
    }

    /** computeInt32SizeNoTag */
    public static int b(int value) {
        return varintSize(value);
    }

    /** computeStringSize */
    public static int b(int field, String value) {
        return tagSize(field) + b(value);
    }

    /** computeBoolSize */
    public static int b(int field, boolean value) {
        return tagSize(field) + 1;
    }

    /** computeFloatSize */
    public static int b(int field, float value) {
        return tagSize(field) + 4;
    }

    /** computeInt32Size */
    public static int b(int field, int value) {
        return tagSize(field) + varintSize(value);
    }

    /** computeInt64Size */
    public static int b(int field, long value) {
        return tagSize(field) + varintSize(value);
    }

    /** computeMessageSize */
    public static int c(int field, iu value) {
        int size = value.getSerializedSize();
        return tagSize(field) + varintSize(size) + size;
    }
}
