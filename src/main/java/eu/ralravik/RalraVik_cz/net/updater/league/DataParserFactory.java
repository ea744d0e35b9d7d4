/*
 * Creates a parser of type T for one raw data string.
 */
package eu.ralravik.RalraVik_cz.net.updater.league;

public interface DataParserFactory<T> {
    DataParser<T> make(String data);
}
