/*
 * Defines a family of nested message types. Each one keeps public fields, sets them to defaults
 * through a reset method that its constructor calls, sends them to an is output with a(is), and
 * adds up a matching total in b(). Both a(is) and b() leave out a field that holds its default, is
 * null, or is an empty array, and both skip null array elements, so the two methods must keep
 * identical conditions. The types nest: i holds h elements and an f, h holds a d, d holds c
 * elements, and f holds e, b, g and a_2 values. Several types share a lazily built zero-length
 * array of themselves, guarded by a lock on ix.a.
 */
package com.google.android.gms.c;

public interface bc {

    /**
     * Holds a string and two optional nested messages numbered 1 to 3. The static d below is the
     * cached empty array and is unrelated to the nested type d used by field c.
     */
    final class h extends it<h> {
        /**
         * Volatile so that a thread seeing it non-null outside the lock also sees the finished
         * array. Only a() reads or writes it.
         */
        private static volatile h[] d;
        public String a;
        public cd.a_2 b;
        public d c;

        public h() {
            // The constructor resets through c(), so a fresh instance starts with a as the empty
            // string and with b and c null.
            this.c();
        }

        // Shared empty array, created lazily.
        public static h[] a() {
            // The unlocked check avoids taking the lock after the first call. The second check,
            // inside the lock, stops two racing threads from each building an array. Sharing one
            // instance is harmless because a zero-length array has no slots to change.
            if (d == null) {
                synchronized (ix.a) {
                    if (d == null) {
                        d = new h[0];
                    }
                }
            }
            return d;
        }

        @Override
        public void a(is output) {
            // Requires a to be non-null, because equals("") is called on it here and in b(). The
            // empty string is the default and is not written.
            if (!this.a.equals("")) {
                output.a(1, this.a);
            }
            // A null nested message is left out entirely rather than written as an empty one.
            if (this.b != null) {
                output.a(2, this.b);
            }
            if (this.c != null) {
                output.a(3, this.c);
            }
            // Inherited content is written after this type's own fields, so it always follows
            // number 3.
            super.a(output);
        }

        /**
         * Returns this so a reset can be chained; new h() and new h().c() start from the same
         * field values.
         */
        public h c() {
            this.a = "";
            this.b = null;
            this.c = null;
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof h)) {
                return false;
            }
            h other = (h) o;
            // Each field comparison tolerates null: two nulls match, and null never matches a set
            // value.
            if (this.a == null ? other.a != null : !this.a.equals(other.a)) {
                return false;
            }
            if (this.b == null ? other.b != null : !this.b.equals(other.b)) {
                return false;
            }
            if (this.c == null ? other.c != null : !this.c.equals(other.c)) {
                return false;
            }
            // Matching fields are not enough; the final answer comes from the inherited a(other).
            return this.a(other);
        }

        @Override
        public int hashCode() {
            // 527 is 17 × 31, a common seed. Each later field multiplies the running value by 31
            // before adding, so field order affects the hash, and a null field adds 0.
            int result = 527 + (this.a == null ? 0 : this.a.hashCode());
            result = 31 * result + (this.b == null ? 0 : this.b.hashCode());
            result = 31 * result + (this.c == null ? 0 : this.c.hashCode());
            // d() is the inherited method, not a field; its value is folded in last.
            return 31 * result + this.d();
        }

        @Override
        protected int b() {
            // Starts from the inherited total and adds one term per field under the same skip
            // conditions as a(is), field for field, so both methods agree on which fields are
            // present.
            int size = super.b();
            if (!this.a.equals("")) {
                size += is.b(1, this.a);
            }
            if (this.b != null) {
                // Nested messages go through is.c while strings and scalars go through is.b; this
                // split holds in every type here.
                size += is.c(2, this.b);
            }
            if (this.c != null) {
                size += is.c(3, this.c);
            }
            return size;
        }
    }

    /**
     * Holds three repeated nested messages, numbered 1 to 3 in both a(is) and b().
     */
    final class d extends it<d> {
        /**
         * Never null after a reset; it starts as whatever cd.a_2.a() returns.
         */
        public cd.a_2[] a;
        public cd.a_2[] b;
        /**
         * Starts as the shared zero-length array from c.a(); to add entries, assign a new array.
         */
        public c[] c_3;

        public d() {
            this.a();
        }

        @Override
        public void a(is output) {
            // The null and length guard lets a null or empty array write nothing. Null elements
            // are skipped one by one, so {x, null, y} writes two entries under number 1.
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; ++i) {
                    cd.a_2 element = this.a[i];
                    if (element != null) {
                        output.a(1, element);
                    }
                }
            }

            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; ++i) {
                    cd.a_2 element = this.b[i];
                    if (element != null) {
                        output.a(2, element);
                    }
                }
            }

            if (this.c_3 != null && this.c_3.length > 0) {
                for (int i = 0; i < this.c_3.length; ++i) {
                    c element = this.c_3[i];
                    if (element != null) {
                        output.a(3, element);
                    }
                }
            }

            super.a(output);
        }

        /**
         * The reset used by the constructor. Unlike h, d keeps no static empty-array cache, so a()
         * here is the reset itself.
         */
        public d a() {
            this.a = cd.a_2.a();
            this.b = cd.a_2.a();
            this.c_3 = c.a();
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof d)) {
                return false;
            }
            d other = (d) o;
            // Each array field goes through ix.a in declaration order, and the first mismatch
            // returns false.
            if (!ix.a(this.a, other.a)) {
                return false;
            }
            if (!ix.a(this.b, other.b)) {
                return false;
            }
            if (!ix.a(this.c_3, other.c_3)) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            // Array fields are hashed with ix.a, the same helper equals uses for them, so the two
            // methods stay in step.
            int result = 527 + ix.a(this.a);
            result = 31 * result + ix.a(this.b);
            result = 31 * result + ix.a(this.c_3);
            return 31 * result + this.d();
        }

        @Override
        protected int b() {
            int size = super.b();
            // Skips null elements exactly as a(is) does, so both see the same count: {x, null, y}
            // adds two terms under number 1.
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; ++i) {
                    cd.a_2 element = this.a[i];
                    if (element != null) {
                        size += is.c(1, element);
                    }
                }
            }

            if (this.b != null && this.b.length > 0) {
                for (int i = 0; i < this.b.length; ++i) {
                    cd.a_2 element = this.b[i];
                    if (element != null) {
                        size += is.c(2, element);
                    }
                }
            }

            if (this.c_3 != null && this.c_3.length > 0) {
                for (int i = 0; i < this.c_3.length; ++i) {
                    c element = this.c_3[i];
                    if (element != null) {
                        size += is.c(3, element);
                    }
                }
            }

            return size;
        }
    }

    /**
     * Holds a string, three longs and a boolean. Field c defaults to Integer.MAX_VALUE rather than
     * 0, and field d is a boolean despite sharing its name with the inherited d() method.
     */
    final class c extends it<c> {
        /**
         * Cache for the shared empty c[]; unrelated to the instance field named c below.
         */
        private static volatile c[] f;
        public String a;
        public long b;
        public long c;
        public boolean d;
        public long e;

        public c() {
            this.c();
        }

        // Shared empty array, created lazily.
        public static c[] a() {
            if (f == null) {
                synchronized (ix.a) {
                    if (f == null) {
                        f = new c[0];
                    }
                }
            }

            return f;
        }

        @Override
        public void a(is output) {
            if (!this.a.equals("")) {
                output.a(1, this.a);
            }

            // Zero is the default for b, so only nonzero values are written.
            if (this.b != 0L) {
                output.a(2, this.b);
            }

            // The default is 2147483647, which is Integer.MAX_VALUE. So c = 0 is written while c =
            // 2147483647 is skipped, and in the output an explicit Integer.MAX_VALUE cannot be
            // told apart from an untouched field.
            if (this.c != 2147483647L) {
                output.a(3, this.c);
            }

            // Only true is written, since false is the default.
            if (this.d) {
                output.a(4, this.d);
            }

            if (this.e != 0L) {
                output.a(5, this.e);
            }

            super.a(output);
        }

        public c c() {
            this.a = "";
            this.b = 0L;
            // This default must match the Integer.MAX_VALUE tests in a(is) and b(). If it changed
            // without them, a freshly reset c would write its new default.
            this.c = 2147483647L;
            this.d = false;
            this.e = 0L;
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof c)) {
                return false;
            }
            c other = (c) o;
            if (this.a == null ? other.a != null : !this.a.equals(other.a)) {
                return false;
            }
            // Each scalar is compared in declaration order, and the first difference returns
            // false.
            if (this.b != other.b) {
                return false;
            } else if (this.c != other.c) {
                return false;
            } else if (this.d != other.d) {
                return false;
            } else if (this.e != other.e) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            int result = 527 + (this.a == null ? 0 : this.a.hashCode());
            // >>> binds tighter than ^, so this is b ^ (b >>> 32), folding the high half into the
            // low half as Long.hashCode does. For b = 0x100000001L, b >>> 32 is 1, the XOR is
            // 0x100000000L, and the int cast gives 0.
            result = 31 * result + (int) (this.b ^ this.b >>> 32);
            result = 31 * result + (int) (this.c ^ this.c >>> 32);
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            result = 31 * result + (this.d ? 1231 : 1237);
            result = 31 * result + (int) (this.e ^ this.e >>> 32);
            // this.d on the line above is the boolean field; this.d() here is the inherited
            // method.
            return 31 * result + this.d();
        }

        @Override
        protected int b() {
            int size = super.b();
            if (!this.a.equals("")) {
                size += is.b(1, this.a);
            }

            if (this.b != 0L) {
                size += is.b(2, this.b);
            }

            // Uses the same Integer.MAX_VALUE default test as a(is), so a value of 2147483647 adds
            // nothing to the total.
            if (this.c != 2147483647L) {
                size += is.b(3, this.c);
            }

            if (this.d) {
                size += is.b(4, this.d);
            }

            if (this.e != 0L) {
                size += is.b(5, this.e);
            }

            return size;
        }
    }

    /**
     * Holds repeated h entries, one optional f and a string. It is the only type here that
     * contains h.
     */
    final class i extends it<i> {
        public h[] a;
        public f b;
        public String c;

        public i() {
            this.a();
        }

        public i a() {
            // Starts as the shared empty h[] from h.a(); to add entries, assign a new array.
            this.a = h.a();
            this.b = null;
            // c starts as the empty string and must stay non-null, because a(is) and b() call
            // equals on it.
            this.c = "";
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public void a(is output) {
            // Null h elements are skipped, so an array of two entries with one null writes a
            // single entry under number 1.
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; ++i) {
                    h element = this.a[i];
                    if (element != null) {
                        output.a(1, element);
                    }
                }
            }

            if (this.b != null) {
                output.a(2, this.b);
            }

            if (!this.c.equals("")) {
                output.a(3, this.c);
            }

            super.a(output);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof i)) {
                return false;
            }
            i other = (i) o;
            // The h array is compared with ix.a; b and c use the null-tolerant check.
            if (!ix.a(this.a, other.a)) {
                return false;
            }
            if (this.b == null ? other.b != null : !this.b.equals(other.b)) {
                return false;
            }
            if (this.c == null ? other.c != null : !this.c.equals(other.c)) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            int result = 527 + ix.a(this.a);
            result = 31 * result + (this.b == null ? 0 : this.b.hashCode());
            result = 31 * result + (this.c == null ? 0 : this.c.hashCode());
            return 31 * result + this.d();
        }

        @Override
        protected int b() {
            int size = super.b();
            // Counts each non-null h under number 1, mirroring the loop in a(is).
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; ++i) {
                    h element = this.a[i];
                    if (element != null) {
                        size += is.c(1, element);
                    }
                }
            }

            if (this.b != null) {
                size += is.c(2, this.b);
            }

            if (!this.c.equals("")) {
                size += is.b(3, this.c);
            }

            return size;
        }
    }

    /**
     * The largest type, with nine array fields (three of them string arrays), four strings, an
     * optional a_2, a float, a boolean and an int. Numbers run from 1 to 19 with 8 and 11 unused,
     * and write order follows the numbers rather than declaration order.
     */
    final class f extends it<f> {
        /**
         * Declared first but written last, as number 19.
         */
        public String[] a;
        public String[] b_3;
        public cd.a_2[] c;
        public e[] d;
        public b[] e_3;
        /**
         * A b[] field named f inside class f; within this class, this.f means the array.
         */
        public b[] f;
        public b[] g_2;
        public g[] h;
        public String i;
        public String j;
        public String k;
        public String l;
        public a_2 m;
        public float n;
        public boolean o;
        public String[] p;
        public int q;

        public f() {
            this.a();
        }

        public f a() {
            // The three string arrays a, b_3 and p all start as the same jc.f value.
            this.a = jc.f;
            this.b_3 = jc.f;
            this.c = cd.a_2.a();
            this.d = e.a();
            this.e_3 = b.a();
            this.f = b.a();
            this.g_2 = b.a();
            this.h = g.a();
            this.i = "";
            this.j = "";
            // k defaults to "0", not the empty string, so a(is) and b() test it against "0": k =
            // "" is written while k = "0" is not.
            this.k = "0";
            this.l = "";
            // m stays null until assigned, and a null m is left out of the output.
            this.m = null;
            this.n = 0.0F;
            this.o = false;
            this.p = jc.f;
            this.q = 0;
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public void a(is output) {
            // Written first, as number 1, although declared second; null strings in it are
            // skipped.
            if (this.b_3 != null && this.b_3.length > 0) {
                for (int index = 0; index < this.b_3.length; ++index) {
                    String value = this.b_3[index];
                    if (value != null) {
                        output.a(1, value);
                    }
                }
            }

            if (this.c != null && this.c.length > 0) {
                for (int index = 0; index < this.c.length; ++index) {
                    cd.a_2 element = this.c[index];
                    if (element != null) {
                        output.a(2, element);
                    }
                }
            }

            if (this.d != null && this.d.length > 0) {
                for (int index = 0; index < this.d.length; ++index) {
                    e element = this.d[index];
                    if (element != null) {
                        output.a(3, element);
                    }
                }
            }

            if (this.e_3 != null && this.e_3.length > 0) {
                for (int index = 0; index < this.e_3.length; ++index) {
                    b element = this.e_3[index];
                    if (element != null) {
                        output.a(4, element);
                    }
                }
            }

            if (this.f != null && this.f.length > 0) {
                for (int index = 0; index < this.f.length; ++index) {
                    b element = this.f[index];
                    if (element != null) {
                        output.a(5, element);
                    }
                }
            }

            if (this.g_2 != null && this.g_2.length > 0) {
                for (int index = 0; index < this.g_2.length; ++index) {
                    b element = this.g_2[index];
                    if (element != null) {
                        output.a(6, element);
                    }
                }
            }

            if (this.h != null && this.h.length > 0) {
                for (int index = 0; index < this.h.length; ++index) {
                    g element = this.h[index];
                    if (element != null) {
                        output.a(7, element);
                    }
                }
            }

            // Number 8 is never written; the numbers jump from 7 to 9.
            if (!this.i.equals("")) {
                output.a(9, this.i);
            }

            if (!this.j.equals("")) {
                output.a(10, this.j);
            }

            if (!this.k.equals("0")) {
                output.a(12, this.k);
            }

            // Number 11 is never written; after k at 12 comes l at 13.
            if (!this.l.equals("")) {
                output.a(13, this.l);
            }

            if (this.m != null) {
                output.a(14, this.m);
            }

            // Compares bit patterns, so -0.0F, whose sign bit is set, differs from 0.0F and is
            // written. NaN differs from the 0.0F pattern and is written as well.
            if (Float.floatToIntBits(this.n) != Float.floatToIntBits(0.0F)) {
                output.a(15, this.n);
            }

            if (this.p != null && this.p.length > 0) {
                for (int index = 0; index < this.p.length; ++index) {
                    String value = this.p[index];
                    if (value != null) {
                        output.a(16, value);
                    }
                }
            }

            // q goes out before o although declared after it, because write order follows the
            // numbers 17 and 18.
            if (this.q != 0) {
                output.a(17, this.q);
            }

            if (this.o) {
                output.a(18, this.o);
            }

            // a goes last, as number 19, even though it is the first field declared.
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; ++index) {
                    String value = this.a[index];
                    if (value != null) {
                        output.a(19, value);
                    }
                }
            }

            super.a(output);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof f)) {
                return false;
            }
            f other = (f) o;
            // The nine arrays are checked through ix.a first, then the strings, m and the scalars,
            // stopping at the first mismatch.
            if (!ix.a(this.a, other.a)) {
                return false;
            } else if (!ix.a(this.b_3, other.b_3)) {
                return false;
            } else if (!ix.a(this.c, other.c)) {
                return false;
            } else if (!ix.a(this.d, other.d)) {
                return false;
            } else if (!ix.a(this.e_3, other.e_3)) {
                return false;
            } else if (!ix.a(this.f, other.f)) {
                return false;
            } else if (!ix.a(this.g_2, other.g_2)) {
                return false;
            } else if (!ix.a(this.h, other.h)) {
                return false;
            }
            if (this.i == null ? other.i != null : !this.i.equals(other.i)) {
                return false;
            }
            if (this.j == null ? other.j != null : !this.j.equals(other.j)) {
                return false;
            }
            if (this.k == null ? other.k != null : !this.k.equals(other.k)) {
                return false;
            }
            if (this.l == null ? other.l != null : !this.l.equals(other.l)) {
                return false;
            }
            if (this.m == null ? other.m != null : !this.m.equals(other.m)) {
                return false;
            }
            // Floats are compared by bit pattern, so two NaNs count as equal here and 0.0F differs
            // from -0.0F, matching the default test in a(is).
            if (Float.floatToIntBits(this.n) != Float.floatToIntBits(other.n)) {
                return false;
            } else if (this.o != other.o) {
                return false;
            } else if (!ix.a(this.p, other.p)) {
                return false;
            } else if (this.q != other.q) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            int result = 527 + ix.a(this.a);
            result = 31 * result + ix.a(this.b_3);
            result = 31 * result + ix.a(this.c);
            result = 31 * result + ix.a(this.d);
            result = 31 * result + ix.a(this.e_3);
            result = 31 * result + ix.a(this.f);
            result = 31 * result + ix.a(this.g_2);
            result = 31 * result + ix.a(this.h);
            result = 31 * result + (this.i == null ? 0 : this.i.hashCode());
            result = 31 * result + (this.j == null ? 0 : this.j.hashCode());
            result = 31 * result + (this.k == null ? 0 : this.k.hashCode());
            result = 31 * result + (this.l == null ? 0 : this.l.hashCode());
            result = 31 * result + (this.m == null ? 0 : this.m.hashCode());
            // Uses the same bit pattern as equals, so values that equals treats as equal also hash
            // alike.
            result = 31 * result + Float.floatToIntBits(this.n);
            result = 31 * result + (this.o ? 1231 : 1237);
            result = 31 * result + ix.a(this.p);
            result = 31 * result + this.q;
            return 31 * result + this.d();
        }

        @Override
        protected int b() {
            int size = super.b();
            // For this string array, dataSize sums is.b(value) over the non-null strings only, and
            // count records how many there were, so the tag cost can be added once per element.
            if (this.b_3 != null && this.b_3.length > 0) {
                int dataSize = 0;
                int count = 0;

                for (int index = 0; index < this.b_3.length; ++index) {
                    String value = this.b_3[index];
                    if (value != null) {
                        ++count;
                        dataSize += is.b(value);
                    }
                }

                // field 1: one tag byte per element
                size += dataSize;
                // Number 1 fits its tag in one byte. For example, b_3 = {"a", null, "b"} gives a
                // count of 2, so size grows by dataSize plus 2.
                size += 1 * count;
            }

            if (this.c != null && this.c.length > 0) {
                for (int index = 0; index < this.c.length; ++index) {
                    cd.a_2 element = this.c[index];
                    if (element != null) {
                        size += is.c(2, element);
                    }
                }
            }

            if (this.d != null && this.d.length > 0) {
                for (int index = 0; index < this.d.length; ++index) {
                    e element = this.d[index];
                    if (element != null) {
                        size += is.c(3, element);
                    }
                }
            }

            if (this.e_3 != null && this.e_3.length > 0) {
                for (int index = 0; index < this.e_3.length; ++index) {
                    b element = this.e_3[index];
                    if (element != null) {
                        size += is.c(4, element);
                    }
                }
            }

            if (this.f != null && this.f.length > 0) {
                for (int index = 0; index < this.f.length; ++index) {
                    b element = this.f[index];
                    if (element != null) {
                        size += is.c(5, element);
                    }
                }
            }

            if (this.g_2 != null && this.g_2.length > 0) {
                for (int index = 0; index < this.g_2.length; ++index) {
                    b element = this.g_2[index];
                    if (element != null) {
                        size += is.c(6, element);
                    }
                }
            }

            if (this.h != null && this.h.length > 0) {
                for (int index = 0; index < this.h.length; ++index) {
                    g element = this.h[index];
                    if (element != null) {
                        size += is.c(7, element);
                    }
                }
            }

            if (!this.i.equals("")) {
                size += is.b(9, this.i);
            }

            if (!this.j.equals("")) {
                size += is.b(10, this.j);
            }

            // The same "0" default test as a(is).
            if (!this.k.equals("0")) {
                size += is.b(12, this.k);
            }

            if (!this.l.equals("")) {
                size += is.b(13, this.l);
            }

            if (this.m != null) {
                size += is.c(14, this.m);
            }

            if (Float.floatToIntBits(this.n) != Float.floatToIntBits(0.0F)) {
                // Uses the same bit-pattern test as a(is), so -0.0F counts and 0.0F does not.
                size += is.b(15, this.n);
            }

            if (this.p != null && this.p.length > 0) {
                int dataSize = 0;
                int count = 0;

                for (int index = 0; index < this.p.length; ++index) {
                    String value = this.p[index];
                    if (value != null) {
                        ++count;
                        dataSize += is.b(value);
                    }
                }

                // field 16: two tag bytes per element
                size += dataSize;
                // Numbers from 16 up need a two-byte tag, because (16 << 3) | 2 is 130, more than
                // the 127 a single byte holds. For example, p = {"x", "y", "z"} adds dataSize plus
                // 6.
                size += 2 * count;
            }

            if (this.q != 0) {
                size += is.b(17, this.q);
            }

            if (this.o) {
                size += is.b(18, this.o);
            }

            if (this.a != null && this.a.length > 0) {
                int dataSize = 0;
                int count = 0;

                for (int index = 0; index < this.a.length; ++index) {
                    String value = this.a[index];
                    if (value != null) {
                        ++count;
                        dataSize += is.b(value);
                    }
                }

                // field 19: two tag bytes per element
                size += dataSize;
                // Number 19 falls under the same two-byte rule, so each non-null string in a adds
                // 2 on top of its data.
                size += 2 * count;
            }

            return size;
        }
    }

    /**
     * Three ints, with the first defaulting to 1 instead of 0.
     */
    final class a_2 extends it<a_2> {
        public int a;
        public int b;
        public int c;

        public a_2() {
            this.a();
        }

        public a_2 a() {
            // The default of 1 is mirrored by the != 1 tests in a(is) and b(), so a = 0 is written
            // while a = 1 is not.
            this.a = 1;
            this.b = 0;
            this.c = 0;
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public void a(is output) {
            if (this.a != 1) {
                output.a(1, this.a);
            }

            if (this.b != 0) {
                output.a(2, this.b);
            }

            if (this.c != 0) {
                output.a(3, this.c);
            }

            super.a(output);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof a_2)) {
                return false;
            }
            a_2 other = (a_2) o;
            if (this.a != other.a) {
                return false;
            } else if (this.b != other.b) {
                return false;
            } else if (this.c != other.c) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            // With defaults a = 1, b = 0 and c = 0: 527 + 1 = 528, then 31 × 528 = 16368, then 31
            // × 16368 = 507408, and finally 31 × 507408 = 15729648 before d() is added.
            int result = 527 + this.a;
            result = 31 * result + this.b;
            result = 31 * result + this.c;
            return 31 * result + this.d();
        }

        @Override
        protected int b() {
            int size = super.b();
            if (this.a != 1) {
                size += is.b(1, this.a);
            }

            if (this.b != 0) {
                size += is.b(2, this.b);
            }

            if (this.c != 0) {
                size += is.b(3, this.c);
            }

            return size;
        }
    }

    /**
     * Ten repeated int fields numbered 1 to 10. Primitive elements cannot be null, so unlike the
     * message arrays no element is ever skipped.
     */
    final class g extends it<g> {
        /**
         * Cache for the shared empty g[]; named k, like nothing else in this class.
         */
        private static volatile g[] k;
        public int[] a;
        public int[] b;
        public int[] c;
        public int[] d;
        public int[] e;
        public int[] f;
        public int[] g;
        public int[] h;
        public int[] i;
        public int[] j;

        public g() {
            this.c();
        }

        // Shared empty array, created lazily.
        public static g[] a() {
            if (k == null) {
                synchronized (ix.a) {
                    if (k == null) {
                        k = new g[0];
                    }
                }
            }
            return k;
        }

        @Override
        public void a(is output) {
            // Each element is written on its own under the field's number, so {4, 4} writes number
            // 1 twice.
            if (this.a != null && this.a.length > 0) {
                for (int index = 0; index < this.a.length; ++index) {
                    output.a(1, this.a[index]);
                }
            }

            if (this.b != null && this.b.length > 0) {
                for (int index = 0; index < this.b.length; ++index) {
                    output.a(2, this.b[index]);
                }
            }

            if (this.c != null && this.c.length > 0) {
                for (int index = 0; index < this.c.length; ++index) {
                    output.a(3, this.c[index]);
                }
            }

            if (this.d != null && this.d.length > 0) {
                for (int index = 0; index < this.d.length; ++index) {
                    output.a(4, this.d[index]);
                }
            }

            if (this.e != null && this.e.length > 0) {
                for (int index = 0; index < this.e.length; ++index) {
                    output.a(5, this.e[index]);
                }
            }

            if (this.f != null && this.f.length > 0) {
                for (int index = 0; index < this.f.length; ++index) {
                    output.a(6, this.f[index]);
                }
            }

            if (this.g != null && this.g.length > 0) {
                for (int index = 0; index < this.g.length; ++index) {
                    output.a(7, this.g[index]);
                }
            }

            if (this.h != null && this.h.length > 0) {
                for (int index = 0; index < this.h.length; ++index) {
                    output.a(8, this.h[index]);
                }
            }

            if (this.i != null && this.i.length > 0) {
                for (int index = 0; index < this.i.length; ++index) {
                    output.a(9, this.i[index]);
                }
            }

            if (this.j != null && this.j.length > 0) {
                for (int index = 0; index < this.j.length; ++index) {
                    output.a(10, this.j[index]);
                }
            }

            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            int dataSize;
            // dataSize and index are declared once and reused by all ten blocks, and each block
            // resets dataSize to 0 before summing.
            int index;
            // each element of these fields carries a one-byte tag
            if (this.a != null && this.a.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.a.length; ++index) {
                    dataSize += is.b(this.a[index]);
                }

                size += dataSize;
                // The tag bytes count every element, since none is skipped. For example, a = {1,
                // 2, 3} adds dataSize plus 3.
                size += 1 * this.a.length;
            }

            if (this.b != null && this.b.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.b.length; ++index) {
                    dataSize += is.b(this.b[index]);
                }

                size += dataSize;
                size += 1 * this.b.length;
            }

            if (this.c != null && this.c.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.c.length; ++index) {
                    dataSize += is.b(this.c[index]);
                }

                size += dataSize;
                size += 1 * this.c.length;
            }

            if (this.d != null && this.d.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.d.length; ++index) {
                    dataSize += is.b(this.d[index]);
                }

                size += dataSize;
                size += 1 * this.d.length;
            }

            if (this.e != null && this.e.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.e.length; ++index) {
                    dataSize += is.b(this.e[index]);
                }

                size += dataSize;
                size += 1 * this.e.length;
            }

            if (this.f != null && this.f.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.f.length; ++index) {
                    dataSize += is.b(this.f[index]);
                }

                size += dataSize;
                size += 1 * this.f.length;
            }

            if (this.g != null && this.g.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.g.length; ++index) {
                    dataSize += is.b(this.g[index]);
                }

                size += dataSize;
                size += 1 * this.g.length;
            }

            if (this.h != null && this.h.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.h.length; ++index) {
                    dataSize += is.b(this.h[index]);
                }

                size += dataSize;
                size += 1 * this.h.length;
            }

            if (this.i != null && this.i.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.i.length; ++index) {
                    dataSize += is.b(this.i[index]);
                }

                size += dataSize;
                size += 1 * this.i.length;
            }

            if (this.j != null && this.j.length > 0) {
                dataSize = 0;

                for (index = 0; index < this.j.length; ++index) {
                    dataSize += is.b(this.j[index]);
                }

                size += dataSize;
                size += 1 * this.j.length;
            }

            return size;
        }

        public g c() {
            // All ten fields start as the same jc.a value.
            this.a = jc.a;
            this.b = jc.a;
            this.c = jc.a;
            this.d = jc.a;
            this.e = jc.a;
            this.f = jc.a;
            this.g = jc.a;
            this.h = jc.a;
            this.i = jc.a;
            this.j = jc.a;
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof g)) {
                return false;
            }
            g other = (g) o;
            if (!ix.a(this.a, other.a)) {
                return false;
            } else if (!ix.a(this.b, other.b)) {
                return false;
            } else if (!ix.a(this.c, other.c)) {
                return false;
            } else if (!ix.a(this.d, other.d)) {
                return false;
            } else if (!ix.a(this.e, other.e)) {
                return false;
            } else if (!ix.a(this.f, other.f)) {
                return false;
            } else if (!ix.a(this.g, other.g)) {
                return false;
            } else if (!ix.a(this.h, other.h)) {
                return false;
            } else if (!ix.a(this.i, other.i)) {
                return false;
            } else if (!ix.a(this.j, other.j)) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            int result = 527 + ix.a(this.a);
            result = 31 * result + ix.a(this.b);
            result = 31 * result + ix.a(this.c);
            result = 31 * result + ix.a(this.d);
            result = 31 * result + ix.a(this.e);
            result = 31 * result + ix.a(this.f);
            // this.g is the int[] field; the class itself is also named g.
            result = 31 * result + ix.a(this.g);
            result = 31 * result + ix.a(this.h);
            result = 31 * result + ix.a(this.i);
            result = 31 * result + ix.a(this.j);
            // this.d() is the inherited method, not the int[] field d hashed three lines above.
            return 31 * result + this.d();
        }
    }

    /**
     * An int array, two ints and two booleans, numbered 1, 2, 3, 4 and 6 with 5 unused.
     */
    final class b extends it<b> {
        private static volatile b[] f;
        public int[] a;
        public int b;
        public int c;
        public boolean d;
        public boolean e;

        public b() {
            this.c();
        }

        // Shared empty array, created lazily.
        public static b[] a() {
            if (f == null) {
                synchronized (ix.a) {
                    if (f == null) {
                        f = new b[0];
                    }
                }
            }
            return f;
        }

        @Override
        public void a(is output) {
            // e is written first, as number 1, although it is declared last.
            if (this.e) {
                output.a(1, this.e);
            }

            // b has no default test and is written on every call, 0 included; b() counts it
            // unconditionally too, so the two stay in step.
            output.a(2, this.b);
            if (this.a != null && this.a.length > 0) {
                for (int i = 0; i < this.a.length; ++i) {
                    output.a(3, this.a[i]);
                }
            }

            if (this.c != 0) {
                output.a(4, this.c);
            }

            // Number 5 is skipped, and d goes out as 6.
            if (this.d) {
                output.a(6, this.d);
            }

            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            if (this.e) {
                size += is.b(1, this.e);
            }

            size += is.b(2, this.b);
            if (this.a != null && this.a.length > 0) {
                int dataSize = 0;

                for (int i = 0; i < this.a.length; ++i) {
                    dataSize += is.b(this.a[i]);
                }

                // one tag byte per element
                size += dataSize;
                // Every element carries its own one-byte tag, so a = {7, 8} adds dataSize plus 2.
                size += 1 * this.a.length;
            }

            if (this.c != 0) {
                size += is.b(4, this.c);
            }

            if (this.d) {
                size += is.b(6, this.d);
            }

            return size;
        }

        public b c() {
            // Only a starts from a shared value; the scalars reset to 0 and false.
            this.a = jc.a;
            this.b = 0;
            this.c = 0;
            this.d = false;
            this.e = false;
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof b)) {
                return false;
            }
            b other = (b) o;
            if (!ix.a(this.a, other.a)) {
                return false;
            } else if (this.b != other.b) {
                return false;
            } else if (this.c != other.c) {
                return false;
            } else if (this.d != other.d) {
                return false;
            } else if (this.e != other.e) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            int result = 527 + ix.a(this.a);
            result = 31 * result + this.b;
            result = 31 * result + this.c;
            result = 31 * result + (this.d ? 1231 : 1237);
            result = 31 * result + (this.e ? 1231 : 1237);
            return 31 * result + this.d();
        }
    }

    /**
     * Two ints, both written on every call, zeros included.
     */
    final class e extends it<e> {
        private static volatile e[] c;
        public int a;
        public int b;

        public e() {
            this.c();
        }

        // Shared empty array, created lazily.
        public static e[] a() {
            if (c == null) {
                synchronized (ix.a) {
                    if (c == null) {
                        c = new e[0];
                    }
                }
            }
            return c;
        }

        @Override
        public void a(is output) {
            // There is no default check here: a(is) always writes both numbers and b() always
            // counts both, so even a freshly reset e produces output.
            output.a(1, this.a);
            output.a(2, this.b);
            super.a(output);
        }

        @Override
        protected int b() {
            int size = super.b();
            // Adds both terms unconditionally, matching the two writes in a(is).
            size += is.b(1, this.a);
            size += is.b(2, this.b);
            return size;
        }

        public e c() {
            this.a = 0;
            this.b = 0;
            this.r = null;
            this.s = -1;
            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof e)) {
                return false;
            }
            e other = (e) o;
            if (this.a != other.a) {
                return false;
            } else if (this.b != other.b) {
                return false;
            }
            return this.a(other);
        }

        @Override
        public int hashCode() {
            // Starts from 527 + a, then mixes in b and the inherited d(), each step multiplying by
            // 31.
            int result = 527 + this.a;
            result = 31 * result + this.b;
            return 31 * result + this.d();
        }
    }
}
