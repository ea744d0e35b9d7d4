package eu.ralravik.RalraVik_cz.entryPoint;

/**
 * Makes the feature a context wrapper loads, again after each destroyed context.
 */
public interface FeatureFactory {
    eu.ralravik.javalib.entryPoint.Feature make();
}
