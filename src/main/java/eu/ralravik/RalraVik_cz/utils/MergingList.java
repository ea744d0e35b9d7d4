/*
 * Collects values grouped by key and iterates over all values key by key, keeping keys in
 * first-insertion order. Each key's group is one Item held in both itemsInOrder and itemsByKey.
 * add, popAll, remove and removeAll change the two together under lock, while reads use the
 * concurrent collections without it. With a per-key limit, values beyond the limit overwrite the
 * group's last slot instead of growing it.
 */
package eu.ralravik.RalraVik_cz.utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergingList<K, V> implements Iterable<V> {

	private final List<Item<K, List<V>>> itemsInOrder = new CopyOnWriteArrayList<Item<K, List<V>>>();
	private final Map<K, Item<K, List<V>>> itemsByKey = new ConcurrentHashMap<K, Item<K, List<V>>>();
	/**
	 * -1 means unlimited; the no-argument constructor sets it.
	 */
	private final int itemsLimitPerKey;
	private final Object lock = new Object();

	public MergingList(int itemsLimitPerKey) {
		this.itemsLimitPerKey = itemsLimitPerKey;
	}

	public MergingList() {
		this.itemsLimitPerKey = -1;
	}
	
	private Item<K, List<V>> get(K key) {
		return itemsByKey.get(key);
	}
	
	/**
	 * Returns true only when the key was new. A null value still registers the key, with an empty
	 * group. With a limit of 3, adding a, b, c, d under one key leaves [a, b, d].
	 */
	public boolean add(K key, V value) {
		boolean newItem = false;
                
		synchronized (lock) {
			Item<K, List<V>> item = get(key);
			if (item == null) {
				newItem = true;
				item = new Item<K, List<V>>(key, new CopyOnWriteArrayList<V>());
				if (value != null) {
					item.add(value);
				}
				itemsByKey.put(key, item);
				itemsInOrder.add(item);
			} else {
				if (value != null) {
					if (itemsLimitPerKey != -1 && item.size() >= itemsLimitPerKey) {
						item.put(itemsLimitPerKey - 1, value);
					} else {
						item.add(value);
					}

				}
			}
		}
		return newItem;
	}
        
        /**
         * Synchronizes on the instance, not on lock, so it does not wait for add or remove.
         */
        public synchronized boolean containsKey(K key){
            return itemsByKey.containsKey(key);
        }
	
	/**
	 * Returns the internal ordered list itself, not a copy.
	 */
	public List<Item<K, List<V>>> entryList() {
		return itemsInOrder;
	}

	public synchronized Set<K> getKeySet() {
            // A copy, so later adds and removes do not change the returned set.
            return new HashSet<K>(itemsByKey.keySet());
        }

	public boolean isFullFilled(K key) {
		// Without a limit every present key counts as full, since any size is at least -1.
		return containsKey(key) && get(key).size() >= itemsLimitPerKey;
	}

	public int itemsSize() {
		int itemsSize = 0;
		for (Item<K, List<V>> item : itemsInOrder) {
			itemsSize += item.size();
		}
		return itemsSize;
	}

	/**
	 * Flattens the groups by walking the item list and, inside each item, that group's value list.
	 * CopyOnWriteArrayList iterators see a list as it was when each iterator was created.
	 */
	private class IteratoRr implements Iterator<V> {
		private final List<Item<K, List<V>>> items;
		private final Iterator<Item<K, List<V>>> iterator;
		Iterator<V> currentItemIterator;

		public IteratoRr(List<Item<K, List<V>>> items) {
			this.items = items;
			iterator = this.items.iterator();
			moveIterator();
		}
		private boolean moveIterator() {
			if (iterator.hasNext()) {
				currentItemIterator = iterator.next().entries.iterator();
				return true;
			} else {
				return false;
			}
		}
		@Override
		public boolean hasNext() {
			// Skips empty groups by advancing and retrying; e.g. groups [] and [x] yield just x.
			if (currentItemIterator == null || !currentItemIterator.hasNext()) {
				if (moveIterator()) {
					return hasNext();
				} else {
					return false;
				}
			} else {
				return currentItemIterator.hasNext();
			}
		}

		@Override
		public V next() {
			// Moves only within the current group, because stepping to the next group happens in
			// hasNext.
			return currentItemIterator.next();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public Iterator<V> iterator() {
		return new IteratoRr(itemsInOrder);
	}

	/**
	 * Appends the key's values to into, then drops the key. The lock is reentrant, so the nested
	 * lock in remove does not block.
	 */
	public void popAll(K key, List<? super V> into) {
            synchronized (lock) {
                if(containsKey(key)){
                    get(key).pop(into);
                    remove(key);
                }                
            }
        }
	
	public void remove(K key) {
            synchronized (lock) {
                if(itemsByKey.containsKey(key)) {
                    MergingList<K,V>.Item<K,List<V>> item = itemsByKey.get(key);
                    itemsInOrder.remove(item);
                    itemsByKey.remove(key);                   
                }                       
            }
        }
	
	public void removeAll() {
            synchronized (lock){
            itemsByKey.clear();
            itemsInOrder.clear();
            }
	}

	/**
	 * Pairs a key with its value list; its type parameter K is separate from the outer one.
	 */
	public final class Item<K, E extends List<V>> implements Map.Entry<K, E> {

		private final K key;
		private E entries;

		Item(K key, E entries) {
			this.key = key;
			this.entries = entries;
		}

		void add(V e) {
			entries.add(e);
		}

		@Override
		public K getKey() {
			return key;
		}

		@Override
		public E getValue() {
			return entries;
		}

		void pop(List<? super V> into) {
			into.addAll(entries);
		}

		/**
		 * Replaces the value at index; add uses it to overwrite the last slot once a group is
		 * full.
		 */
		public void put(int index, V e) {
			entries.set(index, e);
		}

		@Override
		public E setValue(E e) {
			entries = e;
			return entries;
		}

		int size() {
			return entries.size();
		}
	}
}
