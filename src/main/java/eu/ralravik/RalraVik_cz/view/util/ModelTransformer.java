package eu.ralravik.RalraVik_cz.view.util;

/**
 * Transforms a model before it is used.
 *
 * @param <M>  type of pojo - model
 * @param <TM> transformed model
 */
public interface ModelTransformer<M, TM> {

    /**
     * The returned object is managed by the transformer and should not be used after recycle.
     */
    TM transform(M m);

    /**
     * Because the transformer expects transformations and manages objects only within transform operation,
     * the transformed objects should be recycled externally and then recycle method can be called.
     */
    void recycle();
}
