/*
 * Collects content values in a hash set, so values equal by their equals collapse into one.
 * Equality and hash code of the collection follow the set's contents.
 */
package eu.ralravik.javalib.dependency.content;

import java.util.HashSet;
import java.util.Set;

public class ContentValues {

    private final Set<ContentValue> values = new HashSet<ContentValue>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContentValues that = (ContentValues) o;

        return values.equals(that.values);

    }

    /**
     * Returns the live set, not a copy. Changes a caller makes show up in this object and in its
     * equals and hashCode.
     */
    public Set<ContentValue> getValues() {
        return values;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    public void put(ContentValue value) {
        values.add(value);
    }

}
