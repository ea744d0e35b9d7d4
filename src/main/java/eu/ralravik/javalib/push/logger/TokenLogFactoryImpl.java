/*
 * Converts TokenLog objects to and from the text token|lastUsed|loadFromService|updateFromService,
 * the form kept in PushLoggerStorageImpl's string set.
 */
package eu.ralravik.javalib.push.logger;

public class TokenLogFactoryImpl implements TokenLogFactory {

    @Override
    public TokenLog makeFromString(String serializedLog) throws TokenFormatException {
        String[] tokens = serializedLog.split("\\|");

        if (tokens.length < 4) {
            throw new TokenFormatException("Field count invalid! Expected at lest 4 fields.");
        }
        try {
            // Number parse errors are wrapped in TokenFormatException, so the storage loader skips
            // the entry instead of failing. A token containing a pipe splits into extra fields and
            // shifts the numbers.
            return new TokenLogImpl(tokens[0], Long.parseLong(tokens[1]), Long.parseLong(tokens[2]), Long.parseLong(tokens[3]));
        } catch (NumberFormatException e) {
            throw new TokenFormatException("Cannot parse number!", e);
        }
    }

    @Override
    public TokenLog makeNew(String token) {
        return new TokenLogImpl(token);
    }

    @Override
    public String serializeTokenLog(TokenLog log) {
        return String.format("%s|%d|%d|%d", log.token(), log.getLastUsedTime(), log.getLoadFromServiceTime(), log.getUpdateFromServiceTime());
    }
}
