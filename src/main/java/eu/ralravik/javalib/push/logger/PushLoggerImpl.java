/*
 * Records push messages and token events, stamped with TimeProvider's current time, into
 * PushLoggerStorage. Dumps are read straight from that storage. Each token event loads the
 * TokenLog for its token, changes one time stamp and saves the log back.
 */
package eu.ralravik.javalib.push.logger;

import eu.ralravik.javalib.utils.Time.TimeProvider;

import java.util.List;

public class PushLoggerImpl implements PushLogger {

    private final PushLoggerStorage storage;
    private final TimeProvider timeProvider;
    private final MessageLogFactory messageLogFactory;

    public PushLoggerImpl(PushLoggerStorage storage, TimeProvider timeProvider, MessageLogFactory messageLogFactory) {
        this.storage = storage;
        this.timeProvider = timeProvider;
        this.messageLogFactory = messageLogFactory;
    }

    @Override
    public List<MessageLog> dumpMessages() {
        return storage.dumpMessages();
    }

    @Override
    public List<TokenLog> dumpTokens() {
        return storage.dumpTokens();
    }

    @Override
    public void logPushReceived(String message, boolean valid) {
        MessageLog messageLog = messageLogFactory.makeNew();
        messageLog.setText(message);
        messageLog.setIsValid(valid);
        messageLog.setTime(timeProvider.now());
        storage.saveMessage(messageLog);
    }

    @Override
    public void logTokenFromService(String token) {
        TokenLog tokenLog = storage.loadTokenLog(token);
        // The first report for a token sets its load time; every later report moves only the
        // update time, so the first time is kept. A load time of 0 counts as never loaded.
        if (tokenLog.getLoadFromServiceTime() > 0) {
            tokenLog.setUpdateFromServiceTime(timeProvider.now());
        } else {
            tokenLog.setLoadFromServiceTime(timeProvider.now());
        }
        storage.saveTokenLog(tokenLog);
    }

    @Override
    public void logUsedToken(String token) {
        // loadTokenLog creates an entry for an unknown token, so a token used before the service
        // reports it still gets a record, with load time 0.
        TokenLog tokenLog = storage.loadTokenLog(token);
        tokenLog.setLastUsedTime(timeProvider.now());
        storage.saveTokenLog(tokenLog);
    }
}
