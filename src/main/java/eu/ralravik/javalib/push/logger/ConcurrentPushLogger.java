/*
 * Wraps another PushLogger so that each call runs while holding the given Lock. This serialises
 * access to the wrapped logger and its storage for all threads sharing that Lock. The dump methods
 * return the wrapped logger's lists as they are.
 */
package eu.ralravik.javalib.push.logger;

import java.util.List;
import java.util.concurrent.locks.Lock;

public class ConcurrentPushLogger implements PushLogger {

    private final PushLogger pushLogger;
    private final Lock lock;

    public ConcurrentPushLogger(PushLogger pushLogger, Lock lock) {
        this.pushLogger = pushLogger;
        this.lock = lock;
    }

    @Override
    public List<MessageLog> dumpMessages() {
        // The list is fetched under the lock but returned after the lock is released, so callers
        // use it without holding the lock.
        List<MessageLog> messageLogs;
        lock.lock();
        messageLogs = pushLogger.dumpMessages();
        lock.unlock();
        return messageLogs;
    }

    @Override
    public List<TokenLog> dumpTokens() {
        List<TokenLog> tokenLogs;
        lock.lock();
        tokenLogs = pushLogger.dumpTokens();
        lock.unlock();
        return tokenLogs;
    }

    @Override
    public void logPushReceived(String message, boolean isValid) {
        lock.lock();
        pushLogger.logPushReceived(message, isValid);
        lock.unlock();
    }

    @Override
    public void logTokenFromService(String token) {
        lock.lock();
        pushLogger.logTokenFromService(token);
        lock.unlock();
    }

    @Override
    public void logUsedToken(String token) {
        lock.lock();
        pushLogger.logUsedToken(token);
        lock.unlock();
    }
}
