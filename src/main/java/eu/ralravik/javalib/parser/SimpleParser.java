/*
 * Splits a delimited text feed into rows and ident-value cells and streams them as events to a
 * SimpleParsable, switching to a new context when the parsable asks for one. All public entry
 * points hold one static lock, so only one feed is parsed at a time across threads, and the
 * callback overloads run their callback while still holding it.
 */
package eu.ralravik.javalib.parser;

import eu.ralravik.javalib.net.parser.SimpleParsable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple parser of features as <ident><del><value><del><ident><del><value><del>
 */
public class SimpleParser {

	private static final String DELIMITER_ROW = "~";
	private static final String DELIMITER_CELL = "¬";
	private static final String DELIMITER_VALUE = "÷";

	/**
	 * Java monitors are reentrant, so the callback overloads can call the string overload while
	 * already holding this lock.
	 */
	private static final Object lock = new Object(); // feed parser lock
	
	/**
	 * Core parse method
	 * Must be called from syncronized (lock) on public method
	 */
	private static void parse(SimpleParsable parsable, FeedData feeds, Object context) {
		Object subFeedParam = null;
		parsable.startFeed(context);
		StringBuilder parsedRow = new StringBuilder();
		StringBuilder row = new StringBuilder();
		int index = 0;
		while (feeds.hasNext()) {
			index++;
			boolean wasFeatureSet = false;
			parsable.startRow(context);
			// Plain split drops trailing empty cells, so a row ending in the cell delimiter yields
			// no blank cell.
			String[] cells = feeds.row().split(DELIMITER_CELL);
			for (String cell : cells) {
				// Limit -1 keeps an empty value: "AA÷" gives ["AA", ""] and is processed, while
				// "AA÷1÷2" has three parts and is skipped.
				String[] values = cell.split(DELIMITER_VALUE, -1);
				if(values.length==2) {
					String ident = values[0];
					String value = values[1];
					value = parsable.preParse(ident, value, context);

					subFeedParam = parsable.switchContext(ident, value, context);
					
					row.append(ident);
					row.append(DELIMITER_VALUE);
					row.append(value);
					row.append(DELIMITER_CELL);
					
					// Only cells the parsable accepts go into parsedRow; row keeps every two-part
					// cell.
					if(parsable.simpleParse(ident, value, context)) {
						wasFeatureSet = true;
						parsedRow.append(ident);
						parsedRow.append(DELIMITER_VALUE);
						parsedRow.append(value);
						parsedRow.append(DELIMITER_CELL);
					}
					
					// A non-null context ends this row at the current cell; the rest of its cells
					// are not read.
					if(subFeedParam != null) {
						break;
					}
				} 
			}
			
			if(wasFeatureSet) {
				parsedRow.append(DELIMITER_ROW);
			}
			
			parsable.endRow(context, row.append(DELIMITER_ROW), parsedRow);
			// Builders are reused across rows, so they are cleared after endRow receives them.
			row.setLength(0);
			parsedRow.setLength(0);

			if(subFeedParam != null) {
				break;
			}
		}
		parsable.endFeed(context);

		// remaining rows are parsed with the context returned by switchContext
		if(subFeedParam != null) {
			// FeedData is a shared cursor, so the recursive call continues from the next unread
			// row.
			parse(parsable, feeds, subFeedParam);
		}
	}
	
	public static void parse(SimpleParsable parsable, String feed, Object context) {
		synchronized (lock) {
			// Splitting an empty string would give one empty row, so it becomes zero rows instead.
			FeedData feeds = new FeedDataImpl(feed.equals("") ? new String[]{} : feed.split(DELIMITER_ROW));
			parse(parsable, feeds, context);
		}
	}
	
	public static void parse(final SimpleParsable parsable, final String feed, final Object context, final Runnable callback) {
		synchronized (lock) {
			parse(parsable, feed, context);
			callback.run();
		}
	}
	
	public static void parse(final SimpleParsable parsable, final List<String> feed, final Object context, final Runnable callback) {
		synchronized (lock) {
			FeedData chunksFeedData = new ChunksFeedData(feed, DELIMITER_ROW);
			parse(parsable, chunksFeedData, context);
			callback.run();
		}
	}
	
	public static interface IdentAble<K> {
		K getIdent();
	}
	
	public static class ParsedKeyByIdent<K, V extends IdentAble<K>> {
		private final Map<K, V> keysByIdent = new HashMap<K, V>();
		
		public ParsedKeyByIdent (V[] list) {
			init(list);
		}
		
		private void init(V[] keys) {
			for(V key : keys) {
				keysByIdent.put(key.getIdent(), key);
			}
		}
		
		public V getKey(K get) {
			return keysByIdent.get(get);
		}
	}

	public static interface SimpleParsableEntity {
		void simpleParseEntityEndRow(Object context);
		void simpleParseEntityStartRow(Object context);
		void simpleParseEntity(String ident, String value, Object context);
	}

	/**
	 * FeedData over an array of rows
	 */
	static class FeedDataImpl implements FeedData {
		private final String[] rows;
		private final int size;
		private int currentIndex = 0;

		public FeedDataImpl(String[] rows) {
			this.size = rows.length;
			this.rows = rows;
		}

		@Override
		public boolean hasNext() {
			return currentIndex < size;
		}

		@Override
		public String row() {
			currentIndex++;
			return rows[currentIndex - 1];
		}

	}

}
