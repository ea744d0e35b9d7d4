/*
 * Persists push message logs and token logs in a key-value DataStorage. Each message goes under
 * its own numbered key, and a stored counter is used to drop the oldest beyond messageLogLimit.
 * All token logs are kept as one string set, cached in memory after the first read and trimmed to
 * tokenLogLimit by evicting the logs with the earliest load times. Both dumps return entries
 * newest first.
 */
package eu.ralravik.javalib.push.logger;

import eu.ralravik.javalib.storage.DataStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class PushLoggerStorageImpl implements PushLoggerStorage {

    private final DataStorage storage;
    private final TokenLogFactory tokenLogFactory;
    private final MessageLogFactory messageLogFactory;
    private final int messageLogLimit;
    private final int tokenLogLimit;
    /**
     * Cache of token logs keyed by token; null until loadTokens runs, and every token method calls
     * loadTokens first.
     */
    private Map<String, TokenLog> tokens;

    /**
     * Sorts messages newest first.
     */
    private final Comparator<? super MessageLog> messagesAgeComparator = new Comparator<MessageLog>() {
        @Override
        public int compare(MessageLog o1, MessageLog o2) {
            return Long.compare(o2.getTime(), o1.getTime());
        }
    };

    /**
     * Ascending load time puts the earliest-loaded tokens first for eviction; tokens with load
     * time 0 come before all others.
     */
    private final Comparator<? super TokenLog> tokensAgeComparatorForRemove = new Comparator<TokenLog>() {
        @Override
        public int compare(TokenLog o1, TokenLog o2) {
            return Long.compare(o1.getLoadFromServiceTime(), o2.getLoadFromServiceTime());
        }
    };

    /**
     * Sorts tokens by descending load time, newest first.
     */
    private final Comparator<? super TokenLog> tokensAgeComparatorForDump = new Comparator<TokenLog>() {
        @Override
        public int compare(TokenLog o1, TokenLog o2) {
            return Long.compare(o2.getLoadFromServiceTime(), o1.getLoadFromServiceTime());
        }
    };

    public PushLoggerStorageImpl(DataStorage storage, TokenLogFactory tokenLogFactory, MessageLogFactory messageLogFactory,
                                 int messageLogLimit, int tokenLogLimit) {
        this.storage = storage;
        this.tokenLogFactory = tokenLogFactory;
        this.messageLogFactory = messageLogFactory;
        this.messageLogLimit = messageLogLimit;
        this.tokenLogLimit = tokenLogLimit;
    }

    private void loadTokens() {
        // Storage is read only on the first call; after that the map is the sole source for token
        // operations.
        if (tokens == null) {
            tokens = new HashMap<String, TokenLog>();
            Set<String> stringSet = storage.getStringSet(TOKENS_KEY, null);
            if (stringSet != null) {
                tokens.clear();
                for (String tokenLog : stringSet) {
                    try {
                        TokenLog log = tokenLogFactory.makeFromString(tokenLog);
                        tokens.put(log.token(), log);
                    } catch (TokenFormatException e) {
                        // An entry that cannot be parsed is skipped. It then disappears from
                        // storage on the next saveTokenLog, because that call rewrites the whole
                        // set from the map.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void removeOldestTokens() {
        Collection<TokenLog> allTokens = tokens.values();
        // Example: 12 tokens with a limit of 10 gives 2 removals, the two with the smallest load
        // times. A count of zero or less removes nothing.
        int tokensToRemoveCnt = allTokens.size() - tokenLogLimit;

        if (tokensToRemoveCnt >= 1) {
            ArrayList<TokenLog> values = new ArrayList<>(allTokens);
            Collections.sort(values, tokensAgeComparatorForRemove);
            for (int i = 0; i < tokensToRemoveCnt; i++) {
                tokens.remove(values.get(i).token());
            }
        }

    }

    @Override
    public List<MessageLog> dumpMessages() {
        Map<String, ?> map = storage.getAll();
        List<MessageLog> values = new ArrayList<MessageLog>();
        for (Map.Entry<String, ?> log : map.entrySet()) {
            Matcher m = MESSAGE_KEY_PATTERN.matcher(log.getKey());
            // Keys such as message_7 match the pattern, while message_count_key does not, because
            // only digits may follow message_.
            if (m.find()) {
                try {
                    // Appending an empty string turns the stored value into its string form before
                    // parsing.
                    values.add(messageLogFactory.makeFromString(log.getValue() + ""));
                } catch (MessageFormatException exception) {
                    exception.printStackTrace();
                }
            }
        }
        Collections.sort(values, messagesAgeComparator);
        return values;
    }

    @Override
    public List<TokenLog> dumpTokens() {
        loadTokens();
        ArrayList<TokenLog> values = new ArrayList<>(tokens.values());
        Collections.sort(values, tokensAgeComparatorForDump);
        return values;
    }

    @Override
    public TokenLog loadTokenLog(String token) {
        loadTokens();
        if (!tokens.containsKey(token)) {
            // A new entry is added to the cache only; it is not written to storage until
            // saveTokenLog.
            tokens.put(token, tokenLogFactory.makeNew(token));
        }
        return tokens.get(token);
    }

    @Override
    public void saveMessage(MessageLog message) {
        String msg = messageLogFactory.serializeMessageLog(message);
        // Example with a limit of 3: the fourth message raises the counter to 4, removes message_1
        // and writes message_4, leaving message_2 to message_4.
        int messagesCount = storage.getInt(MESSAGE_COUNT_KEY, 0);
        ++messagesCount;
        if (messagesCount > messageLogLimit) {
            storage.remove(String.format(MESSAGE_KEY_FORMAT, messagesCount - messageLogLimit));
        }
        storage.putInt(MESSAGE_COUNT_KEY, messagesCount);
        storage.putString(String.format(MESSAGE_KEY_FORMAT, messagesCount), msg);
    }

    @Override
    public void saveTokenLog(TokenLog tokenLog) {
        loadTokens();
        // Every save rebuilds and stores the complete set of serialised token logs, not only the
        // changed one.
        Set<String> tokensString = new HashSet<String>();
        tokens.put(tokenLog.token(), tokenLog);
        removeOldestTokens();
        for (TokenLog tl : tokens.values()) {
            tokensString.add(tokenLogFactory.serializeTokenLog(tl));
        }
        storage.putStringSet(TOKENS_KEY, tokensString);
    }
}
