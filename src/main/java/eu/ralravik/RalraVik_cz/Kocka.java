/*
 * Routes log messages to Android Log or to Crashlytics depending on their type, with a global
 * switch that silences all of them. The tag is the class name of the caller, found by walking the
 * current stack past Kocka's own frames. A level or Context value moves that choice further up the
 * stack.
 */
package eu.ralravik.RalraVik_cz;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class Kocka {
	private static boolean disabled = false;

	public static enum Type {
		INFO,
		WARNING,
		ERROR,
		DEBUG,
		LS_INFO,
		CRASHLYTICS
	}

	public static enum Context {
		CURRENT,
		PREVIOUS
	}

	public static void disable() {
		disabled = true;
	}

	public static void enable() {
		disabled = false;
	}

	/**
	 * Returns frames as Class.method(line) for the run of frames in this package just above the
	 * call, skipping Kocka's own frames. The array is sized to the whole stack, so the entries
	 * after the last match are null.
	 */
	protected static String[] getStack() {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		String[] ret = new String[stackTraceElements.length];

		int count = 0;
		String prefix = Kocka.class.getPackage().getName();
		StackTraceElement stackTraceElement;
		for (int i = 2; i < stackTraceElements.length; i++) {
			stackTraceElement = stackTraceElements[i];
			if (stackTraceElement.getClassName().length() >= prefix.length() && stackTraceElement.getClassName().substring(0, prefix.length()).equals(prefix)) {
				if (!stackTraceElement.getClassName().equals(Kocka.class.getName())) {
					ret[count] = stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "(" + stackTraceElement.getLineNumber() + ")";
					count++;
				}
			} else {
				// Stops at the first frame outside the package, so app frames that appear again
				// deeper in the stack are left out.
				break;
			}
		}

		return ret;
	}

	/**
	 * level counts every frame up to and including the last frame of the first Kocka run, and the
	 * loop then stops at the first caller frame. For example, with 2 frames before Kocka and 3
	 * Kocka frames, level 0 becomes 5, the caller's index. Level 1 (Context.PREVIOUS) becomes 6,
	 * the caller's caller.
	 */
	protected static String getTag(int level) {
		StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
		boolean foundKocka = false;
		for (StackTraceElement ste : stackTraceElements) {
			boolean currentIsKocka = ste.getClassName().equals(Kocka.class.getName());
			if (foundKocka || currentIsKocka) {
				foundKocka = true;
			}

			if (!foundKocka || currentIsKocka) {
				level++;
			} else {
				break;
			}
		}

		if (stackTraceElements.length > level) {
			return stackTraceElements[level].getClassName();
		}
		// When the requested frame is past the end of the stack, the tag falls back to the frame
		// at index 1.
		return stackTraceElements[1].getClassName();
	}

	public static void log(String msg) {
		log(msg, Type.DEBUG, 0);
	}

	public static void log(String msg, int level) {
		log(msg, Type.DEBUG, level);
	}

	public static void log(String msg, Context context) {
		log(msg, Type.DEBUG, context);
	}

	public static void log(String msg, Type type) {
		log(msg, type, Context.CURRENT);
	}

	public static void log(String msg, Type type, int level) {
		show(getTag(level), msg, type, null);
	}

	public static void log(String msg, Type type, Context context) {
		log(msg, type, getTag(context.ordinal()));
	}

	public static void log(String msg, Type type, String tag) {
		show(tag, msg, type, null);
	}

	public static void log(String msg, Throwable throwable) {
		log(msg, throwable, Context.CURRENT);
	}

	public static void log(String msg, Throwable throwable, int level) {
		show(getTag(level), msg, Type.ERROR, throwable);
	}

	public static void log(String msg, Throwable throwable, Context context) {
		log(msg, throwable, context.ordinal());
	}

	public static void log(String msg, Throwable throwable, String tag) {
		show(tag, msg, Type.ERROR, throwable);
	}

	/**
	 * Logs the message at DEBUG. When stackTrace is true, it then prints the app frames at INFO
	 * under the caller's tag, skipping the null tail of the array.
	 */
	public static void log(String msg, boolean stackTrace) {
		log(msg);
		String tag = getTag(Context.CURRENT.ordinal());
		if (stackTrace) {
			Log.i(tag, "StackTrace: ");

			String[] stack = getStack();

			for (String s : stack) {
				if (s != null) {
					Log.i(tag, s);
				}
			}

			Log.i(tag, "--------------------------------------------");
		}
	}

	public static void logInfo(String msg, Throwable throwable) {
		logInfo(msg, throwable, Context.CURRENT);
	}

	public static void logInfo(String msg, Throwable throwable, int level) {
		show(getTag(level), msg, Type.INFO, throwable);
	}

	public static void logInfo(String msg, Throwable throwable, Context context) {
		logInfo(msg, throwable, context.ordinal());
	}

	protected static void show(String tag, String msg, Type type, Throwable throwable) {
		if (!disabled) {
			// Only the ERROR case uses the throwable, by appending its message. WARNING, ERROR and
			// CRASHLYTICS go to the Crashlytics log; the other types go to logcat.
			switch (type) {
				case DEBUG:
					Log.d(tag, msg);
					break;

				case INFO:
					Log.i(tag, msg);
					break;

				case WARNING:
					Crashlytics.log(Log.WARN, tag, msg);
					break;

				case ERROR:
					Crashlytics.log(Log.ERROR, tag, (throwable != null) ? msg + ": " + throwable.getMessage() : msg);
					break;

				case LS_INFO:
					Log.i(tag + " - LS_INFO", msg);
					break;

				case CRASHLYTICS:
					Crashlytics.log(Log.INFO, tag, msg);
			}
		}
	}
}
