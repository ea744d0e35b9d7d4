package eu.ralravik.javalib.dependency.content;

/**
 * Collects values; build hands them out and starts a new set, so one builder can be reused.
 */
public class ContentValuesBuilder {

	private ContentValues contentValues = new ContentValues();

	public ContentValuesBuilder putValue(ContentValue value) {
		contentValues.put(value);
		return this;
	}

	public ContentValues build() {
		// Swapping in a new set keeps later puts out of the values already handed out.
		ContentValues built = contentValues;
		contentValues = new ContentValues();
		return built;
	}
}
