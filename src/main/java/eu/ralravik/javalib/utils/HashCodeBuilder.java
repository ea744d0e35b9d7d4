package eu.ralravik.javalib.utils;

/**
 * Fluent hash code: each value is folded in as 31 * hash + hash of the value (0 for null).
 */
public final class HashCodeBuilder {

    private int hashCode = 17;

    private HashCodeBuilder() {
    }

    public static HashCodeBuilder getBuilder() {
        return new HashCodeBuilder();
    }

    public HashCodeBuilder addValue(Object value) {
        // Example: addValue(1) then addValue(2) gives 31 * (31 * 17 + 1) + 2 = 16370. Int overflow
        // wraps.
        hashCode = 31 * hashCode + (value == null ? 0 : value.hashCode());
        return this;
    }

    public int toHashCode() {
        return hashCode;
    }

    /** The built hash, as callers also read it through hashCode(). */
    @Override
    public int hashCode() {
        return hashCode;
    }
}
