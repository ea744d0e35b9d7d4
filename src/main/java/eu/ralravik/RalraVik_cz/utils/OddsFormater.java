/*
 * Converts decimal odds given as text into display strings in one of the Format styles. The style
 * is either passed per call or taken from a static default changed by setFormat. getFormatedOdd
 * passes empty and "-" input through, shows exactly 1.0 as "-", and sends every other value to one
 * private formatter per style. The Format enum carries each style's config ident and its localized
 * name and title. Its static block completes the title and an example name by running 1.50 through
 * these same formatters.
 */
package eu.ralravik.RalraVik_cz.utils;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Locale;

public class OddsFormater {

	static private Format format = Format.EU;

	static private String formatEU(Double val) {
		// Locale.US keeps a dot as the decimal separator whatever the device locale; 1.5 gives
		// "1.50".
		return String.format(Locale.US, "%.2f", val);
	}

	static private String formatHK(Double val) {
		// Subtracts the stake: 1.50 gives "0.50".
		Double hkVal = val - 1;

		return String.format(Locale.US, "%.2f", hkVal);
	}

	static private String formatIN(Double val) {
		// Up to 2 the result is negative: 1.50 gives -1/0.5 = "-2.00". Above 2, 3.0 gives "2.00".
		if (val <= 2) {
			val = -(1 / (val - 1));
		} else {
			val = val - 1;
		}

		return String.format(Locale.US, "%.2f", val);
	}

	static private String formatMA(Double val) {
		// Mirrors formatIN: 1.50 gives "0.50", while 3.0 gives -1/2 = "-0.50".
		if (val <= 2) {
			val = val - 1;
		} else {
			val = -(1 / (val - 1));
		}

		return String.format(Locale.US, "%.2f", val);
	}

	static private String formatUK(Double val) {
		// Values within 0.001 of 1 show as 0/1. Exactly 1.0 never arrives here because
		// getFormatedOdd maps it to "-".
		if (val > 0.999 && val < 1.001) {
			return "0/1";
		}

		// Reduces the odds as hundredths: 1.50 becomes 150/100, the gcd 50 gives 3/2, and
		// subtracting the stake gives "1/2". 1.25 becomes 5/4 and then "1/4".
		int integer = (int) Math.round(val * 100);
		int deliver = 100;

		int dividedBy = gcdDivided(integer, deliver);
		if (dividedBy < 0) {
			dividedBy = dividedBy * -1;
		}

		String result = "0/0";
		if (dividedBy > 1) {
			integer = integer / dividedBy;
			deliver = deliver / dividedBy;
		}
		// Only odds above 1 subtract the denominator; lower values print the reduced fraction as
		// is.
		if (integer > deliver) {
			result = String.format("%d/%d", integer - deliver, deliver);
		} else {
			result = String.format("%d/%d", integer, deliver);
		}

		return result;

	}

	/**
	 * Instead of exact reduction, finds the denominator from 1 to 11 whose rounded numerator comes
	 * closest to the profit per stake.
	 */
	static private String formatUKshort(Double val) {
		if (val > 0.999 && val < 1.001) {
			return "0/1";
		}

		String result = "0/0";
		// Rounds to the nearest thousandth and turns the odds into percent profit: 1.50 becomes
		// 50.
		val = Math.round(val * 1000) / 10.;
		val -= 100;

		int seTol = 100;
		double lastIstVal = 0d;
		double lastActualVal = val;
		double lastTol = seTol;
		double lastI = 0d;
		// find the denominator up to 11 that approximates the odds best
		for (double i = 1; i <= 11; i++) {
			double ist = val * i / 100;
			ist = Math.round(ist);
			i = (double) i;
			i = Math.round(i);
			double difference = Math.abs(ist / i - (val / 100));
			// The strict comparison keeps the smallest denominator on ties. For 50, i=1 gives 1/1
			// (off by 0.5) and i=2 gives 1/2 exactly, so the result is "1/2".
			if (difference < lastTol) {
				lastActualVal = ist;
				lastIstVal = i;
				lastTol = difference;
			}

		}

		result = String.format(
				"%d/%d",
				Math.round(lastActualVal),
				Math.round(lastIstVal)
		);

		return result;
	}

	static private String formatUS(Double val) {
		String result = "";

		// From 2 up the result is positive: 2.5 gives 1.5, then 150, so "+150". BigDecimal works
		// on the printed decimal value, so the floor sees its decimal digits rather than a binary
		// approximation. Below 2 the result is negative: 1.50 gives -round(100/0.5) = "-200".
		if (val >= 2) {
			result = "+" + new BigDecimal(Double.toString(val)).subtract(BigDecimal.ONE)
					.movePointRight(2).setScale(0, RoundingMode.FLOOR).intValue();
		} else if (val == 1) {
			result = "-";
		} else {
			result = String.valueOf((int) (-1 * Math.round(100 / (val - 1))));
		}

		return result;
	}

	/**
	 * Euclid's algorithm returning the greatest common divisor, e.g. 150 and 100 give 50. The
	 * result is negative when a is negative, hence the sign flip in formatUK.
	 */
	private static int gcdDivided(int a, int b) {
		int dividedBy = 1;
		while (b != 0) {
			dividedBy = a % b;
			a = b;
			b = dividedBy;
		}
		return a;
	}


	static public String getFormatedOdd(String val) {
		return getFormatedOdd(val, format);
	}

	static public String getFormatedOdd(String val, final Format cFormat) {
		String output = val;

		// Text other than these two that is not a number makes parseDouble throw
		// NumberFormatException.
		if (!val.equals("") && !val.equals("-")) {

			Double d = Double.parseDouble(val);
			if (d == 1.0) {
				output = "-";
			} else {

				switch (cFormat) {
					case UK:
						output = formatUK(d);
						break;
					case UK_SHORT:
						output = formatUKshort(d);
						break;
					case US:
						output = formatUS(d);
						break;
					case HK:
						output = formatHK(d);
						break;
					case MA:
						output = formatMA(d);
						break;
					case IN:
						output = formatIN(d);
						break;
					case EU:
					default:
						output = formatEU(d);
						break;
				}

			}
		}
		return output;
	}

	static public void setFormat(Format format) {
		OddsFormater.format = format;
	}

	public static enum Format {
		EU("EU", Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_EU"), Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_TITLE_EU")),
		UK("UK", Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_UK"), Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_TITLE_UK")),
		UK_SHORT("UK_SHORT", Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_UK"), Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_TITLE_UK")),
		US("US", Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_US"), Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_TITLE_US")),
		HK("HK", Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_HK"), Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_TITLE_HK")),
		MA("MA", Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_MA"), Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_TITLE_MA")),
		IN("IN", Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_IN"), Translate.get("TRANS_PORTABLE_SETTINGS_ODDS_FORMAT_TITLE_IN"));

		private String ident;
		private String name;
		private String title;
		private String nameWithExample;

		static {
			// Runs after all constants exist. Each title is a format string that receives the
			// example, and UK shows the UK_SHORT rendering of 1.50.
			for (Format cFormat : Format.values()) {
				String example = "1.50";
				String exampleFormatted = cFormat == UK ? getFormatedOdd(example, UK_SHORT)
						: getFormatedOdd(example, cFormat);

				cFormat.title = String.format(cFormat.title, exampleFormatted);

				cFormat.nameWithExample = String.format(cFormat.name + " (%s)", exampleFormatted);
			}
		}

		Format(String ident, String name, String title) {
			this.ident = ident.toLowerCase();
			this.name = name;
			this.title = title;
		}

		/**
		 * Matches case-insensitively; returns null for a null or unknown ident.
		 */
		public static Format getByIdent(String ident) {
			if (ident != null) {
				ident = ident.toLowerCase();
				for (Format cFormat : Format.values()) {
					if (cFormat.ident.equals(ident)) {
						return cFormat;
					}
				}
			}
			return null;
		}

		private static ArrayList<Format> sortedFormats;

		/**
		 * Built once from the ODDS_FORMATS config list, in its order, skipping unknown idents;
		 * later config changes are not picked up.
		 */
		public static ArrayList<Format> getSortedFormats() {
			if (sortedFormats == null) {
				sortedFormats = new ArrayList<Format>();
				for (String ident : Config.getList(Keys.ODDS_FORMATS)) {
					Format cFormat = getByIdent(ident);
					if (cFormat != null) {
						sortedFormats.add(cFormat);
					}
				}
			}
			return sortedFormats;
		}

		public String getIdent() {
			return ident;
		}

		public String getName() {
			return name;
		}

		public String getTitle() {
			return title;
		}

		public String getNameWithExample() {
			return nameWithExample;
		}

	}

}
