/*
 * One key paired with a typed value of type T.
 */
package eu.ralravik.javalib.dependency.content;

public interface ContentValue<T> {
	String getKey();
	T getValue();
}
