/*
 * Holds one immutable key and value pair. Equality and hash code use both fields and require the
 * same runtime class.
 */
package eu.ralravik.javalib.dependency.content.value;

import eu.ralravik.javalib.dependency.content.ContentValue;

public class AbstractContentValue<T> implements ContentValue<T> {

    private final T value;
    private final String key;

    public AbstractContentValue(T value, String key) {
        this.value = value;
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractContentValue<?> that = (AbstractContentValue<?>) o;

        // Values are compared null-safely, so two null values match. Keys are compared with
        // key.equals, so the key must not be null.
        return !(value != null ? !value.equals(that.value) : that.value != null) && key.equals(that.key);

    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Null values hash as 0. The key's hash is mixed in with multiplier 31, matching the
        // fields equals compares.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + key.hashCode();
        return result;
    }
}
