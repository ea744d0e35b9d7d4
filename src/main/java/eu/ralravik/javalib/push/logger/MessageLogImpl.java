/*
 * Mutable holder for one logged push message: its text, whether it was valid, and its time stamp.
 * The no-argument constructor leaves text null, valid false and time 0; PushLoggerImpl then fills
 * these fields through the setters.
 */
package eu.ralravik.javalib.push.logger;

public class MessageLogImpl implements MessageLog {

    private String text;
    private boolean valid;
    private long time;

    public MessageLogImpl() {
    }

    public MessageLogImpl(String text, boolean valid, long time) {

        this.text = text;
        this.valid = valid;
        this.time = time;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean getIsValid() {
        return valid;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setIsValid(boolean isValid) {
        this.valid = isValid;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }
}
