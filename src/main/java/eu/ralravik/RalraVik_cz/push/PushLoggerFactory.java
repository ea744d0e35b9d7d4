/*
 * Builds the push logger used by PushFactory and formats its contents as text. make places a
 * storage layer under the push_logger key, keeping at most 20 messages and 5 tokens, beneath a
 * logger that stamps entries with ServerTimeCalendar time. It then guards that logger with a
 * ReentrantLock through ConcurrentPushLogger. dump reads the stored tokens and messages back into
 * a readable report.
 */
package eu.ralravik.RalraVik_cz.push;

import eu.ralravik.RalraVik_cz.storage.DataStorage;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.javalib.push.logger.ConcurrentPushLogger;
import eu.ralravik.javalib.push.logger.MessageLog;
import eu.ralravik.javalib.push.logger.MessageLogFactoryImpl;
import eu.ralravik.javalib.push.logger.PushLogger;
import eu.ralravik.javalib.push.logger.PushLoggerImpl;
import eu.ralravik.javalib.push.logger.PushLoggerStorageImpl;
import eu.ralravik.javalib.push.logger.TokenLog;
import eu.ralravik.javalib.push.logger.TokenLogFactoryImpl;
import eu.ralravik.javalib.utils.Time.TimeProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

public class PushLoggerFactory {
    private static final String STORAGE_KEY = "push_logger";
    private static final int MESSAGE_LOG_LIMIT = 20;
    private static final int TOKEN_LOG_LIMIT = 5;

    public static PushLogger make() {
        PushLoggerStorageImpl storage = new PushLoggerStorageImpl(
            new DataStorage(STORAGE_KEY),
            new TokenLogFactoryImpl(),
            new MessageLogFactoryImpl(),
            MESSAGE_LOG_LIMIT,
            TOKEN_LOG_LIMIT
        );

        TimeProvider timeProvider = new TimeProvider() {
            @Override
            public long now() {
                return ServerTimeCalendar.currentTimeMillis();
            }
        };

        PushLoggerImpl pushLogger = new PushLoggerImpl(
            storage,
            timeProvider,
            new MessageLogFactoryImpl()
        );
        // The returned logger wraps the plain one, so callers always go through the lock.
        return new ConcurrentPushLogger(pushLogger, new ReentrantLock());
    }

    public static String dump(PushLogger pushLogger) {
        // SimpleDateFormat uses the default time zone and locale, and HH gives a 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder sb = new StringBuilder();

        sb.append("LastTokens:\n");
        sb.append("--------------------------------\n");
        for (TokenLog tl : pushLogger.dumpTokens()) {
            sb.append(tl.token());
            sb.append(", loaded :");
            sb.append(sdf.format(new Date(tl.getLoadFromServiceTime())));
            sb.append(", last used :");
            sb.append(sdf.format(new Date(tl.getLastUsedTime())));
            // Update times of 0 or less are left out of the line, while load and last-used times
            // are always printed.
            long updated = tl.getUpdateFromServiceTime();
            if (updated > 0) {
                sb.append(", last updated from service: ");
                sb.append(sdf.format(new Date(updated)));
            }
            sb.append("\n");
        }

        sb.append("\n\nLastMessages:\n");
        sb.append("--------------------------------\n");

        // Each message line shows its time, its text and the validity flag passed to
        // logPushReceived.
        for (MessageLog ml : pushLogger.dumpMessages()) {
            sb.append(sdf.format(new Date(ml.getTime())));
            sb.append(", ");
            sb.append(ml.getText());
            sb.append(", valid: ");
            sb.append(ml.getIsValid());
            sb.append("\n");
        }

        return sb.toString();
    }

}
