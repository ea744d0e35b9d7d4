package eu.ralravik.RalraVik_cz.net.updater.league;

/**
 * Parses downloaded data into a model.
 */
public interface DataParser<T> {
    T parse();
}
