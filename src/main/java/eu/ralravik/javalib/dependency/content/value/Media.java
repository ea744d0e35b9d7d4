/*
 * Pairs typed media values with column names that the concrete subclass decides. Three static
 * holders bind a String, Boolean or Long value to a key through AbstractContentValue. The named
 * inner classes extend them and get their key from one of the abstract column methods in their
 * constructor. They are therefore non-static and can only be created from a Media instance, as in
 * media.new MediaColumns_DATA(path).
 */
package eu.ralravik.javalib.dependency.content.value;

/**
 * Typed media store column values; the platform subclass supplies the column names.
 */
public abstract class Media {

	/**
	 * Each hook must return the store's column name, and it is called every time a matching value
	 * is built.
	 */
	protected abstract String dataColumn();
	protected abstract String titleColumn();
	protected abstract String sizeColumn();
	protected abstract String mimeTypeColumn();
	protected abstract String artistColumn();
	protected abstract String isRingtoneColumn();
	protected abstract String isNotificationColumn();
	protected abstract String isAlarmColumn();
	protected abstract String isMusicColumn();

	/**
	 * Static, so it can be used with any key and no Media instance; the value comes first and the
	 * key second.
	 */
	public static class StringContentValue extends AbstractContentValue<String> {
		public StringContentValue(String value, String key) {
			super(value, key);
		}
	}

	public static class BooleanContentValue extends AbstractContentValue<Boolean> {
		public BooleanContentValue(Boolean value, String key) {
			super(value, key);
		}
	}

	public static class LongContentValue extends AbstractContentValue<Long> {
		public LongContentValue(Long value, String key) {
			super(value, key);
		}
	}

	public class MediaColumns_DATA extends StringContentValue {
		public MediaColumns_DATA(String value) {
			super(value, dataColumn());
		}
	}

	public class MediaStore_MediaColumns_TITLE extends StringContentValue {
		public MediaStore_MediaColumns_TITLE(String value) {
			super(value, titleColumn());
		}
	}

	/**
	 * Takes a primitive long, which is boxed into the Long the holder stores.
	 */
	public class MediaStore_MediaColumns_SIZE extends LongContentValue {
		public MediaStore_MediaColumns_SIZE(long value) {
			super(value, sizeColumn());
		}
	}

	public class MediaStore_MediaColumns_MIME_TYPE extends StringContentValue {
		public MediaStore_MediaColumns_MIME_TYPE(String value) {
			super(value, mimeTypeColumn());
		}
	}

	public class MediaStore_Audio_Media_ARTIST extends StringContentValue {
		public MediaStore_Audio_Media_ARTIST(String value) {
			super(value, artistColumn());
		}
	}

	/**
	 * Boolean flags are boxed the same way; the four flag classes differ only in the column they
	 * name.
	 */
	public class MediaStore_Audio_Media_IS_RINGTONE extends BooleanContentValue {
		public MediaStore_Audio_Media_IS_RINGTONE(boolean value) {
			super(value, isRingtoneColumn());
		}
	}

	public class MediaStore_Audio_Media_IS_NOTIFICATION extends BooleanContentValue {
		public MediaStore_Audio_Media_IS_NOTIFICATION(boolean value) {
			super(value, isNotificationColumn());
		}
	}

	public class MediaStore_Audio_Media_IS_ALARM extends BooleanContentValue {
		public MediaStore_Audio_Media_IS_ALARM(boolean value) {
			super(value, isAlarmColumn());
		}
	}

	public class MediaStore_Audio_Media_IS_MUSIC extends BooleanContentValue {
		public MediaStore_Audio_Media_IS_MUSIC(boolean value) {
			super(value, isMusicColumn());
		}
	}
}
