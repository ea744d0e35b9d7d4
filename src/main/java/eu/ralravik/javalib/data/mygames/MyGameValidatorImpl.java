package eu.ralravik.javalib.data.mygames;

/**
 * A day is valid when it lies between the bottom and top day, both included.
 */
public class MyGameValidatorImpl implements MyGamesValidator {

	private final int validDaysTop;
	private final int validDaysBottom;

	/**
	 * Top comes first, then bottom. If bottom is above top, no day is valid.
	 */
	public MyGameValidatorImpl(int validDaysTop, int validDaysBottom) {
		this.validDaysTop = validDaysTop;
		this.validDaysBottom = validDaysBottom;
	}

	@Override
	public boolean isValid(int day) {
		return day >= validDaysBottom && day <= validDaysTop;
	}
}
