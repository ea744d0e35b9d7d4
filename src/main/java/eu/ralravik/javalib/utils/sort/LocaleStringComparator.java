package eu.ralravik.javalib.utils.sort;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares strings by the rules of the default locale.
 */
public class LocaleStringComparator implements Comparator<String> {

    /**
     * The Collator is fixed to the default locale at construction; a later locale change is not
     * picked up.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(String left, String right) {
        return collator.compare(left, right);
    }
}
