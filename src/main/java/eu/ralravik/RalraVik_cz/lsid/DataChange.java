/*
 * Represents one entry of a data diff as a change type plus a key, and converts it to and from the
 * text form "ident:key", where ident is "+", "*" or "-". For example, "+:score" parses to ADDED
 * with key "score".
 */
package eu.ralravik.RalraVik_cz.lsid;

public class DataChange {

    protected Type type;
    protected String key;

    /**
     * The limit -1 keeps empty fields, so the text must hold exactly one colon. A key that
     * contains ":" is rejected, and an unknown ident leaves type null.
     */
    public DataChange(String stringified) {
        String[] data = stringified.split(":", -1);
        if (data.length != 2) throw new RuntimeException("Bad stringified change used! (" + stringified + ")");

        this.type = Type.getByIdent(data[0]);
        this.key = data[1];
    }

    public DataChange(String key, Type type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Type getType() {
        return type;
    }

    public boolean isAdded() {
        return type == Type.ADDED;
    }

    public boolean isModified() {
        return type == Type.MODIFIED;
    }

    public boolean isRemoved() {
        return type == Type.REMOVED;
    }

    public String toString() {
        return type.ident + ":" + key;
    }

    public enum Type {
        ADDED("+"),
        MODIFIED("*"),
        REMOVED("-");

        private String ident;

        private Type(String ident) {
            this.ident = ident;
        }

        public static Type getByIdent(String ident) {
            for (Type type : Type.values()) {
                if (type.ident.equals(ident)) return type;
            }
            return null;
        }
    }

}
