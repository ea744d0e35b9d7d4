package eu.ralravik.javalib.push.logger;

/**
 * Creates and serialises MessageLog objects in the format "time|text|valid".
 */
public interface MessageLogFactory {

    /**
     * Make MessageLog object from formatted string.
     * @param log String serialized MessageLog.
     * @return MessageLog object.
     * @throws MessageFormatException Thrown when MessageLog string is not formatted fine.
     */
    MessageLog makeFromString(String log) throws MessageFormatException;

    /**
     * Make new MessageLog object.
     * @return New MessageLog object.
     */
    MessageLog makeNew();

    /**
     * Get MessageLog serialized in string.
     * @param log MessageLog to serialize.
     * @return String serialized MessageLog.
     */
    String serializeMessageLog(MessageLog log);
}
