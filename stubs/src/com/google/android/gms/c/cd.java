// Stand-in for another generated protobuf-nano file beside bc.java; bc only uses its message a_2
// as a field type, so a_2 carries no fields of its own here.
package com.google.android.gms.c;

public interface cd {
    final class a_2 extends it<a_2> {
        private static final a_2[] EMPTY = new a_2[0];

        /** emptyArray */
        public static a_2[] a() {
            return EMPTY;
        }

        @Override
        public boolean equals(Object o) {
            return o == this || o instanceof a_2 && this.a((a_2) o);
        }

        @Override
        public int hashCode() {
            return 527 + this.d();
        }
    }
}
