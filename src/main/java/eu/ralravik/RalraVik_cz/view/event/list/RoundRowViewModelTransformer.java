/*
 * Turns a round name into a row model, reusing one model instance for every call. Each transform
 * overwrites the previous result, so a caller must use it before transforming again. The
 * background flag is fixed per transformer when it is constructed.
 */
package eu.ralravik.RalraVik_cz.view.event.list;

import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class RoundRowViewModelTransformer implements ModelTransformer<String, RoundRowViewModel> {

    private final RoundRowViewModelImpl model = new RoundRowViewModelImpl();
    private final boolean useBackgroundWithoutTopBorder;

    public RoundRowViewModelTransformer(boolean useBackgroundWithoutTopBorder) {
        this.useBackgroundWithoutTopBorder = useBackgroundWithoutTopBorder;
    }

    @Override
    public void recycle() {
        model.recycle();
    }

    @Override
    public RoundRowViewModel transform(String name) {
        model.setUseBackgroundWithoutTopBorder(useBackgroundWithoutTopBorder);
        model.setName(name);
        return model;
    }
}
