package eu.ralravik.javalib.push.logger;

/**
 * One received push message with its validity flag and timestamp.
 */
public interface MessageLog {

    /**
     * Get message text from MessageLog object.
     * @return String message text.
     */
    String getText();

    /**
     * Get bool of MessageLog validity.
     * @return bool.
     */
    boolean getIsValid();

    /**
     * Get time stamp of MessageLog.
     * @return long time stamp.
     */
    long getTime();

    /**
     * Set message text for MessageLog.
     * @param text Message text.
     */
    void setText(String text);

    /**
     * Set bool of MessageLog validity.
     * @param isValid bool.
     */
    void setIsValid(boolean isValid);

    /**
     * Set time stamp for MessageLog.
     * @param time long time stamp.
     */
    void setTime(long time);
}
