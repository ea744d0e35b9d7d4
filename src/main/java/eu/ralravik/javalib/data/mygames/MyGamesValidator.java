/*
 * Single check that decides whether a day number counts as valid.
 */
package eu.ralravik.javalib.data.mygames;

public interface MyGamesValidator {
	boolean isValid(int day);
}
