/*
 * Converts MessageLog objects to and from the pipe-separated text time|text|valid.
 */
package eu.ralravik.javalib.push.logger;

public class MessageLogFactoryImpl implements MessageLogFactory {

    @Override
    public MessageLog makeFromString(String serializedLog) throws MessageFormatException {
        // Message text that contains a pipe shifts the fields: "5|a|b|true" gives text "a" and
        // validity "b", which parses as false.
        String[] tokens = serializedLog.split("\\|");

        if (tokens.length < 3) {
            throw new MessageFormatException("Field count invalid! Expected at lest 3 fields.");
        }

        // A non-numeric time throws NumberFormatException, not MessageFormatException.
        return new MessageLogImpl(tokens[1], Boolean.parseBoolean(tokens[2]), Long.parseLong(tokens[0]));
    }

    @Override
    public MessageLog makeNew() {
        return new MessageLogImpl();
    }

    @Override
    public String serializeMessageLog(MessageLog log) {
        return String.format("%s|%s|%s", log.getTime(), log.getText(), log.getIsValid());
    }
}
