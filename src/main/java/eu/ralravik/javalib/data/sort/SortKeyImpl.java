package eu.ralravik.javalib.data.sort;

/**
 * Rebuilds the key only when the comparator reports changed key members, else hands out the cached one.
 */
public class SortKeyImpl<P extends SortKeyParams> implements SortKey {

	private final P params;
	private final SortKeyBuilder<P> sortKeyBuilder;
	private final SortKeyComparatorImpl sortKeyComparator;
	private String sortKey;

	public SortKeyImpl(P params, SortKeyBuilder<P> sortKeyBuilder, SortKeyComparatorImpl sortKeyComparator) {
		this.params = params;
		this.sortKeyBuilder = sortKeyBuilder;
		this.sortKeyComparator = sortKeyComparator;
	}

	@Override
	public String getSortKey() {
		// The comparator should watch these same params, or the cached key goes stale. Its first
		// call always reports a change, so sortKey is set before use.
		if (sortKeyComparator.hasChanged()) {
			sortKey = sortKeyBuilder.getSortKey(params);
		}
		return sortKey;
	}
}
