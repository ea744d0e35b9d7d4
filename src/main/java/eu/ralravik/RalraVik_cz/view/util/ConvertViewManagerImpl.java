package eu.ralravik.RalraVik_cz.view.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reuses convertView when its tag is a valid holder; otherwise makes a view and its holder (kept
 * as the view's tag). Then the filler fills the holder from the model.
 *
 * @param <H> view holder
 * @param <M> model
 */
public class ConvertViewManagerImpl<H, M> implements ConvertViewManager<M> {

    private final ViewHolderFiller<H, M> filler;
    private final ViewHolderFactory<H> holderFactory;
    private final ViewFactory viewFactory;

    public ConvertViewManagerImpl(ViewHolderFiller<H, M> filler, ViewHolderFactory<H> holderFactory, ViewFactory viewFactory) {
        this.filler = filler;
        this.holderFactory = holderFactory;
        this.viewFactory = viewFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(Context context, ViewGroup parent, View convertView, M model) {
        View view;
        H holder;
        // A view whose tag this factory rejects, such as one from another row type, is not reused,
        // and a new view is made.
        if (convertView != null && convertView.getTag() != null && holderFactory.isHolderValid(convertView.getTag())) {
            view = convertView;
            // This cast holds because isHolderValid accepted the tag.
            holder = (H) convertView.getTag();
        } else {
            view = viewFactory.makeView(context, parent);
            holder = holderFactory.makeViewHolder(view, parent);
            // The holder is kept as the tag, so the next reuse of this view finds it.
            view.setTag(holder);
        }
        // Filled on both paths, so a reused view never keeps the previous model's content.
        filler.fillHolder(context, holder, model);
        return view;
    }
}
