/*
 * Adapts a duel list holder into the odds row holder by copying its five odds views into one
 * holder created in the constructor. transform returns that same instance each time and recycle
 * clears its references, so a result must be used before the next transform or recycle.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;

public class DuelOddsEventRowViewHolderTransformer implements ModelTransformer<EventListDuelViewHolder, DuelOddsEventsRowViewHolder> {

    private DuelOddsEventsRowViewHolder holder;

    public DuelOddsEventRowViewHolderTransformer() {
        holder = new DuelOddsEventsRowViewHolder();
    }

    @Override
    public void recycle() {
        holder.recycle();
    }

    @Override
    public DuelOddsEventsRowViewHolder transform(EventListDuelViewHolder input) {
        holder.oddX = input.oddX;
        holder.odd1 = input.odd1;
        holder.odd2 = input.odd2;
        holder.secondOddDivider = input.secondOddDivider;
        holder.thirdOddDivider = input.thirdOddDivider;

        return holder;
    }
}
