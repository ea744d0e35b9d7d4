package eu.ralravik.javalib.push.logger;

/**
 * Makes token logs and turns them into strings and back.
 */
public interface TokenLogFactory {
    /**
     * Throws when the string cannot be read back as a token log.
     */
    TokenLog makeFromString(String serializedLog) throws TokenFormatException;

    TokenLog makeNew(String token);

    String serializeTokenLog(TokenLog log);
}
