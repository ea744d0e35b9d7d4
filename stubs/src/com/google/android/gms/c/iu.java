// Stand-in for protobuf-nano's MessageNano (sibling of bc.java, see thirdparty.md §5.5).
package com.google.android.gms.c;

public abstract class iu {
    /** cachedSize: -1 until computed */
    protected volatile int s = -1;

    /** Computes, caches and returns the encoded size of this message. */
    public int getSerializedSize() {
        int size = b();
        s = size;
        return size;
    }

    /** computeSerializedSize: a message without fields encodes to nothing. */
    protected int b() {
        return 0;
    }

    /** writeTo: a message without fields writes nothing. */
    public void a(is output) {
    }
}
