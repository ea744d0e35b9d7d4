/*
 * Maps the status codes found in LSID server replies to constants; Net.Result looks them up with
 * getByIdent, which returns null for any code not listed.
 */
package eu.ralravik.RalraVik_cz.lsid;

public enum ResponseStatus {

    SUCCES("XY1"), LOGIN_MISSMATCH("XE1"), REGISTRATION_DUPLICATE("XE3"), REGISTRATION_UNCONFIRMED("XE4"),

    NETWORK_ERROR(""),
    ;

    protected String ident;

    ResponseStatus(String ident) {
        this.ident = ident;
    }

    public String getIdent() {
        return ident;
    }

    public static ResponseStatus getByIdent(String ident) {
        for (ResponseStatus status : values()) {
            if (status.ident.equals(ident)) {
                return status;
            }
        }
        return null;
    }
}
