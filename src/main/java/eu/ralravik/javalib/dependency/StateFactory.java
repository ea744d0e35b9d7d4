/*
 * Creates State objects; make returns one without a storage type.
 */
package eu.ralravik.javalib.dependency;

public interface StateFactory {
	State make();
}
