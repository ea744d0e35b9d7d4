/*
 * Turns a collection into a JSON string.
 */
package eu.ralravik.javalib.dependency.json;

import java.util.Collection;

public interface JSONWrapper {

    String JSONFromCollection(Collection startedParticipantIds);

}
