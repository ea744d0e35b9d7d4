package eu.ralravik.javalib.service.apkSelfUpdate;

/**
 * Contract for the dialog shown while an apk download runs; setProgress reports its state between
 * show and hide.
 */
public interface UpdateProgressDialog {
	/**
	 * Progress dialog title
	 */
	public static final String TITLE = "Downloading apk";

	/**
	 * Hides progress dialog
	 */
	public void hide();

	/**
	 * Sets actual state of download
	 *
	 * @param progress actual progress
	 */
	public void setProgress(int progress);

	/**
	 * Shows progress dialog
	 */
	public void show();
}
