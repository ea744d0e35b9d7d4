// Stand-in for protobuf-nano's WireFormatNano (sibling of bc.java): the shared empty arrays.
package com.google.android.gms.c;

public final class jc {
    /** EMPTY_INT_ARRAY */
    public static final int[] a = new int[0];
    /** EMPTY_STRING_ARRAY */
    public static final String[] f = new String[0];

    private jc() {
    }
}
