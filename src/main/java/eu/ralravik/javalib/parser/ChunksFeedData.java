package eu.ralravik.javalib.parser;

import java.util.List;

/**
 * Rows of a feed that arrives in chunks; a row may span chunk boundaries. Gives the same rows as
 * splitting the joined feed by the delimiter (trailing empty rows are left out).
 */
class ChunksFeedData implements FeedData {
	private final List<String> chunks;
	private final String rowDelimiter;
	private final StringBuilder buffer = new StringBuilder();
	private int chunkIndex = 0;
	private int position = 0;
	private int emptyRows = 0;
	private String nextRow;

	public ChunksFeedData(List<String> chunks, String rowDelimiter) {
		this.chunks = chunks;
		this.rowDelimiter = rowDelimiter;
	}

	/**
	 * Next row, or null when the feed is read out.
	 */
	private String readRow() {
		while (true) {
			// The search starts at position, so text already handed out is not scanned again.
			int end = buffer.indexOf(rowDelimiter, position);
			if (end >= 0) {
				String row = buffer.substring(position, end);
				position = end + rowDelimiter.length();
				return row;
			}
			if (chunkIndex >= chunks.size()) {
				// The last row may have no trailing delimiter. A remainder that is empty gives no
				// row.
				if (position < buffer.length()) {
					String row = buffer.substring(position);
					position = buffer.length();
					return row;
				}
				return null;
			}
			// Consumed text is dropped before the next chunk is appended. A delimiter split across
			// two chunks is then found once both halves are in the buffer.
			buffer.delete(0, position);
			position = 0;
			buffer.append(chunks.get(chunkIndex++));
		}
	}

	/**
	 * Empty rows are counted and given out only when a non-empty row follows them.
	 */
	private void fetch() {
		String row;
		while ((row = readRow()) != null) {
			if (!row.isEmpty()) {
				nextRow = row;
				return;
			}
			emptyRows++;
		}
		// Empty rows at the end are discarded, as with String.split. For example, "a\n\n" gives
		// only "a", while "a\n" followed by "\nb" gives "a", "" and "b".
		emptyRows = 0;
	}

	@Override
	public boolean hasNext() {
		if (emptyRows == 0 && nextRow == null) {
			fetch();
		}
		return emptyRows > 0 || nextRow != null;
	}

	@Override
	public String row() {
		// Fetches first if needed. When the feed is read out, this returns null.
		hasNext();
		if (emptyRows > 0) {
			emptyRows--;
			return "";
		}
		String row = nextRow;
		nextRow = null;
		return row;
	}
}
