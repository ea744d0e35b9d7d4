package eu.ralravik.javalib.push.logger;

import java.util.List;

/**
 * Records received pushes and token lifecycle events, and returns the saved entries.
 */
public interface PushLogger {

    /**
     * Save received push message.
     * @param message Message text.
     * @param valid True if message is valid.
     */
    void logPushReceived(String message, boolean valid);

    /**
     * Log new token received from push server.
     * @param token Token.
     */
    void logTokenFromService(String token);

    /**
     * Log using of the token.
     * @param token Token.
     */
    void logUsedToken(String token);

    /**
     * Get list of all saved MessageLog objects.
     * @return List of saved MessageLog objects.
     */
    List<MessageLog> dumpMessages();

    /**
     * Get list of all saved TokenLog objects.
     * @return List of saved TokenLog objects.
     */
    List<TokenLog> dumpTokens();
}
