package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App-wide static helpers: dp and px, display, time and calendar texts, resources.
 */
public class Common {

	private static DisplayMetrics displayMetrics() {
		return App.getContext().getResources().getDisplayMetrics();
	}

	public static int dimensionToPx(int dp) {
		// The cast truncates toward zero: 10 dp at density 1.5 gives 15 px, but 1 dp at density
		// 0.75 gives 0.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics());
	}

	/**
	 * Takes a dimension text such as "20dp", "12sp" or "5px"; a bare number counts as dp.
	 */
	public static int dimensionToPx(String dimension) {
		// Locale.US keeps the lower-casing independent of the device language, so "20DP" and
		// "20dp" read the same everywhere.
		String value = dimension.trim().toLowerCase(Locale.US);
		int unit = TypedValue.COMPLEX_UNIT_DIP;
		// Only the px and sp suffixes are looked for; "dp", "dip", no suffix or any other suffix
		// stays dp.
		if (value.endsWith("px")) {
			unit = TypedValue.COMPLEX_UNIT_PX;
		} else if (value.endsWith("sp")) {
			unit = TypedValue.COMPLEX_UNIT_SP;
		}
		// Every letter is stripped before parsing, e.g. "12.5sp" becomes "12.5". A text left
		// without a number makes parseFloat throw NumberFormatException.
		value = value.replaceAll("[a-z]", "");
		return (int) TypedValue.applyDimension(unit, Float.parseFloat(value), displayMetrics());
	}

	public static float pixelsToDp(int px) {
		// This is float division: 30 px at density 1.5 gives 20.0.
		return px / displayMetrics().density;
	}

	public static int getDisplayWidth() {
		return displayMetrics().widthPixels;
	}

	/**
	 * Sets the background and keeps the padding the view had before, which a nine-patch would
	 * otherwise replace.
	 */
	public static void setBackgroundResource(View view, int resId) {
		// The padding is read before the new background is set, because that call may replace it.
		int left = view.getPaddingLeft(), top = view.getPaddingTop(), right = view.getPaddingRight(), bottom = view.getPaddingBottom();
		view.setBackgroundResource(resId);
		view.setPadding(left, top, right, bottom);
	}

	public static void setMargins(View view, int left, int top, int right, int bottom) {
		// Throws ClassCastException if the parent's layout params are not MarginLayoutParams.
		// Setting the params again makes the view take the new margins.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}

	/**
	 * Midnight starting the current server day.
	 */
	public static Calendar getMidnight() {
		return toMidnight(ServerTimeCalendar.getInstance(true));
	}

	/**
	 * Midnight starting the day of the given time in seconds.
	 */
	public static Calendar getMidnight(int timestamp) {
		Calendar calendar = ServerTimeCalendar.getInstance(true);
		// 1000L widens the int seconds to long before multiplying; in int, anything past about
		// 2,147,483 s would overflow.
		calendar.setTimeInMillis(timestamp * 1000L);
		return toMidnight(calendar);
	}

	/**
	 * Changes and returns the same calendar. Midnight is taken in that calendar's own time zone.
	 */
	private static Calendar toMidnight(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Current server time in seconds.
	 */
	public static int getTs() {
		return (int) (getTimeInMillis() / 1000);
	}

	public static long getTimeInMillis() {
		return ServerTimeCalendar.currentTimeMillis();
	}

	/**
	 * Offset of the device time zone from UTC in whole hours, as the feeds take it.
	 */
	public static int getTimeZoneHoursOffset() {
		// Integer division drops the fraction, so a +5:30 zone gives 5. The offset includes
		// daylight saving at the current moment.
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
	}

	public static Collator getCollator() {
		return Collator.getInstance(Locale.getDefault());
	}

	/**
	 * Memory the VM may use, in kilobytes.
	 */
	public static int maxMemory() {
		// For example, 256 MB gives 262144.
		return (int) (Runtime.getRuntime().maxMemory() / 1024);
	}

	/**
	 * Compares dotted version names part by part as numbers, e.g. "1.10" is above "1.9".
	 *
	 * @return -1, 0 or 1
	 */
	public static int compareVersions(String version1, String version2) {
		String[] parts1 = version1.split("\\."), parts2 = version2.split("\\.");
		// A missing part counts as 0, so "1.0" equals "1".
		for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
			int part1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
			int part2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
			if (part1 != part2) {
				return part1 < part2 ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parseVersionPart(String part) {
		// Keeps only the leading digits: "3beta" gives 3, and "rc1" gives 0.
		String digits = part.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static String format(String pattern, Calendar calendar) {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
		// takes the calendar's zone, so the text follows server time rather than device time.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
		dateFormat.setTimeZone(calendar.getTimeZone());
		return dateFormat.format(calendar.getTime());
	}

	public static String getNoMatchFoundDate(Calendar calendar) {
		return format("dd.MM.yyyy", calendar);
	}

	public static String getCalendarDate(Calendar calendar) {
		return format("dd.MM.", calendar);
	}

	/**
	 * Action-bar subtitle for a day offset from server today: "today", or the date and the weekday.
	 */
	public static String getActionBarCalendar(int day) {
		if (day == 0) {
			return Translate.get("TRANS_DAY_TODAY");
		}
		Calendar calendar = ServerTimeCalendar.getInstance(true);
		// Adding to DAY_OF_YEAR rolls over into the next or previous year as needed.
		calendar.add(Calendar.DAY_OF_YEAR, day);
		String[] calendarDays = App.getContext().getResources().getStringArray(R.array.calendarDays);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so calendarDays must hold seven names starting
		// with Sunday.
		return getCalendarDate(calendar) + " " + calendarDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Date of a head-to-head match, from its start time in seconds.
	 */
	public static String getH2hDate(long timestamp) {
		Calendar calendar = ServerTimeCalendar.getInstance(true);
		// timestamp is a long, so the product cannot overflow.
		calendar.setTimeInMillis(timestamp * 1000);
		return format("dd.MM.yy", calendar);
	}

	/**
	 * Drawable id of prefix + name, 0 when there is none.
	 */
	public static int getIntResourceByName(String name, String prefix) {
		Context context = App.getContext();
		return context.getResources().getIdentifier(prefix + name, "drawable", context.getPackageName());
	}

	/**
	 * Puts the detail part of a statistic value, e.g. "54% (12/22)", on a second line.
	 */
	public static String splitStatistic(String value) {
		// Only the first " (" is moved to a new line; null gives "".
		return value == null ? "" : value.replaceFirst(" \\(", "\n(");
	}

	public enum EventParticipantType {
		HOME(1), AWAY(2), DRAW(3);

		private final int ident;

		EventParticipantType(int ident) {
			this.ident = ident;
		}

		/**
		 * Returns null for an ident that is not listed.
		 */
		public static EventParticipantType getByIdent(int ident) {
			for (EventParticipantType type : values()) {
				if (type.ident == ident) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * Tennis tiebreak balls: break, match and set point.
	 */
	public enum TBallsTypes {
		BP(1), MP(2), SP(3);

		private final int ident;

		TBallsTypes(int ident) {
			this.ident = ident;
		}

		public static TBallsTypes getByIdent(int ident) {
			for (TBallsTypes type : values()) {
				if (type.ident == ident) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * Participant types of the search feed; the logo names are the placeholders ImageLoaderView
	 * knows.
	 */
	public enum ParticipantType {
		TEAM(1, true), PLAYER(2, true);

		private final int id;
		private final boolean showInMyTeamsSearch;

		ParticipantType(int id, boolean showInMyTeamsSearch) {
			this.id = id;
			this.showInMyTeamsSearch = showInMyTeamsSearch;
		}

		public static ParticipantType getById(int id) {
			for (ParticipantType type : values()) {
				if (type.id == id) {
					return type;
				}
			}
			return null;
		}

		public boolean showInMyTeamsSearch() {
			return showInMyTeamsSearch;
		}

		public String getLogo(int genderId) {
			if (this == TEAM) {
				return "team";
			}
			// A genderId of 2 gives "women"; every other value gives "men".
			return genderId == 2 ? "women" : "men";
		}
	}
}
