/*
 * Lets a view manager that works on a transformed model be used with the original model: each
 * getView converts the model, passes the result to the wrapped manager, then recycles the
 * transformer.
 */
package eu.ralravik.RalraVik_cz.view.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * ConvertViewManager that first transform POJO before passing it to internal ConvertViewManager
 *
 * @param <M>
 * @param <CM>
 */
public class ModelTransformConvertViewManager<M, CM> implements ConvertViewManager<M> {

    private final ConvertViewManager<CM> convertViewManager;
    private final ModelTransformer<M, CM> modelTransformer;

    public ModelTransformConvertViewManager(ModelTransformer<M, CM> modelTransformer, ConvertViewManager<CM> convertViewManager) {
        this.convertViewManager = convertViewManager;
        this.modelTransformer = modelTransformer;
    }

    @Override
    public View getView(
            Context context,
            ViewGroup parent,
            View convertView,
            M pojo) {
        final CM o = modelTransformer.transform(pojo);
        final View view = convertViewManager.getView(context, parent, convertView, o);
        // Called only after the wrapped manager is done with the transformed object, so the
        // transformer can release or reuse it.
        modelTransformer.recycle();
        return view;
    }
}
