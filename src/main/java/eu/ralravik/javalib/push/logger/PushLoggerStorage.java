package eu.ralravik.javalib.push.logger;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Key layout: messages go under message_<n>, the running count goes under message_count_key, and
 * all token logs are stored together as one string set under "token".
 */
public interface PushLoggerStorage {
    String MESSAGE_KEY_FORMAT = "message_%d";
    String MESSAGE_COUNT_KEY = "message_count_key";
    String TOKENS_KEY = "token";

    /**
     * Pattern of message log keys.
     */
    Pattern MESSAGE_KEY_PATTERN = Pattern.compile("^message\\_[0-9]*$");

    /**
     * Save log of received message.
     * @param message MessageLog object.
     */
    void saveMessage(MessageLog message);

    /**
     * Save log of token.
     * @param tokenLog TokenLog object.
     */
    void saveTokenLog(TokenLog tokenLog);

    /**
     * Load TokenLog from storage. If token doesn't exists, new token is made.
     * @param token String token.
     * @return TokenLog object.
     */
    TokenLog loadTokenLog(String token);

    /**
     * Load all MessageLog objects from storage.
     * @return All MessageLog objects.
     */
    List<MessageLog> dumpMessages();

    /**
     * Load all TokenLog objects from storage.
     * @return All TokenLog objects.
     */
    List<TokenLog> dumpTokens();

}
