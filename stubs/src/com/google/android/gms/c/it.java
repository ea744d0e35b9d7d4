// Stand-in for protobuf-nano's ExtendableMessageNano (sibling of bc.java). Unknown fields would only
// come from parsing, which nothing here does, so r stays null; it still takes part in equals/hashCode.
package com.google.android.gms.c;

public abstract class it<M extends it<M>> extends iu {
    /** unknownFieldData */
    protected Object r;

    /** Equality of the unknown fields. */
    protected final boolean a(M other) {
        return r == null ? other.r == null : r.equals(other.r);
    }

    /** Hash code of the unknown fields. */
    protected final int d() {
        return r == null ? 0 : r.hashCode();
    }
}
