/*
 * Adapts a Parser to the SimpleParsable interface so SimpleParser can drive it, forwarding each
 * row, cell and feed event.
 */
package eu.ralravik.javalib.parser;

import eu.ralravik.javalib.net.parser.SimpleParsable;

public class SimpleParsableWrapper implements SimpleParsable {

	private final Parser parser;
	
	public SimpleParsableWrapper(Parser p) {
		this.parser = p;
	}
	
	@Override
	public void endFeed(Object context) {
		parser.endFeed(context);
	}

	@Override
	public void endRow(Object context, StringBuilder rowBuilder, StringBuilder parsedRowBuilder) {
		parser.endRow(null);
		
	}

	@Override
	public String preParse(String key, String value, Object context) {
		return value;
	}

	/**
	 * Returning false means SimpleParser never adds these cells to its parsed-row text.
	 */
	@Override
	public boolean simpleParse(String key, String value, Object context) {
		parser.parse(null, key, value);
		return false;
	}

	@Override
	public void startFeed(Object context) {
		parser.startFeed(null);
		
	}

	@Override
	public void startRow(Object context) {
		parser.startRow(null);
		
	}

	@Override
	public Object switchContext(String key, String value, Object context) {
		// Always null, so SimpleParser keeps parsing the whole feed in one context.
		return null;
	}

}
