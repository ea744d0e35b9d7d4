// Stand-in for protobuf-nano's InternalNano (sibling of bc.java): the lazy-init lock and the
// array equals/hashCode of generated messages, where a null or empty array counts as absent and
// null elements are skipped.
package com.google.android.gms.c;

import java.util.Arrays;

public final class ix {
    /** LAZY_INIT_LOCK */
    public static final Object a = new Object();

    private ix() {
    }

    public static boolean a(int[] first, int[] second) {
        if (first == null || first.length == 0) {
            return second == null || second.length == 0;
        }
        return Arrays.equals(first, second);
    }

    public static int a(int[] values) {
        return values == null || values.length == 0 ? 0 : Arrays.hashCode(values);
    }

    public static boolean a(Object[] first, Object[] second) {
        int firstLength = first == null ? 0 : first.length;
        int secondLength = second == null ? 0 : second.length;
        int i = 0;
        int j = 0;
        while (true) {
            while (i < firstLength && first[i] == null) {
                i++;
            }
            while (j < secondLength && second[j] == null) {
                j++;
            }
            if (i >= firstLength || j >= secondLength) {
                return i >= firstLength && j >= secondLength;
            }
            if (!first[i++].equals(second[j++])) {
                return false;
            }
        }
    }

    public static int a(Object[] values) {
        int result = 0;
        if (values != null) {
            for (Object value : values) {
                if (value != null) {
                    result = 31 * result + value.hashCode();
                }
            }
        }
        return result;
    }
}
