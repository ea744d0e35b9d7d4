/*
 * Wraps a SportModel for the sport list. The model starts from the sport's static definition,
 * looked up by id; feed parsing then overwrites its fields and marks the entity changed, and
 * fillView renders it. Popularity and list order are each held twice, as the feed's defaults and
 * as current values, and restoreDefaultSettings copies the feed values back. getListSection and
 * getSortAll both group popular sports ahead of the rest.
 */
package eu.ralravik.RalraVik_cz.data;

import android.view.View;

import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.parser.SportModelParser;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.SportListViewFiller;
import eu.ralravik.RalraVik_cz.view.ViewFiller;
import eu.ralravik.javalib.parser.SimpleParser;
import eu.ralravik.javalib.utils.StringUtils;

public class SportEntity implements SimpleParser.SimpleParsableEntity, ViewFiller.ViewFill {

    /**
     * Set by every parsed field and cleared only through setChanged.
     */
    protected boolean changed = false;
    private boolean firstParsed = false;

    private SportModel model;
    private final Sport sport;

    /**
     * Name, menu name, subtitle and the new-mark flag all come from the sport found by
     * Sports.getById, which must return a sport for this id.
     */
    public SportEntity(int sportId, Sport sport) {
        Sport sportNew = Sports.getById(sportId);
        this.model = new SportModel(sportId);
        this.model.setId(sportId);
        this.model.setName(sportNew.getName());
        this.model.setMenuName(sportNew.getMenuName());
        this.model.setMarkAsNew(sportNew.getLayoutHelper().markAsNew());

        this.model.setMenuSubTitle(sportNew.getMenuSubTitle());

        this.sport = sportNew;
    }

    public int getId() {
        return model.getId();
    }

    public String getListSection() {
        if (model.isPopular()) {
            return Translate.get("TRANS_PORTABLE_POPULAR_SPORTS");
        }
        return Translate.get("TRANS_PORTABLE_OTHER_SPORTS_AZ");
    }

    /**
     * A and B are sort prefixes, so popular sports sort before the others.
     */
    public String getListSectionOrder() {
        if (model.isPopular()) {
            return "A";
        }
        return "B";
    }

    public int getLiveEventsCount() {
        return model.getLiveEventsCount();
    }

    public String getMenuName() {
        return model.getMenuName();
    }

    public String getName() {
        return model.getName();
    }

    /**
     * Popular sports sort by their order padded to three digits, so order 7 gives "A007" and sorts
     * before order 10 ("A010"); the others follow behind "B", alphabetically by menu name.
     */
    public String getSortAll() {
        String section = getListSectionOrder();
        if (isPopular()) {
            return section + StringUtils.padLeft("" + this.model.orderInList, 3, "0");
        }
        return section + getMenuName();
    }

    public Sport getSport() {
        return sport;
    }

    public int getTodayEventsCount() {
        return this.model.getTodayEventsCount();
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isFirstParsed() {
        return firstParsed;
    }

    public boolean isPopular() {
        return model.isPopular();
    }

    /**
     * Discards user changes to popularity and order by copying back the values last received from
     * the feed.
     */
    public void restoreDefaultSettings() {
        model.isPopular = model.feedIsPopular;
        model.orderInList = model.feedOrderInList;
    }

    public void setChanged(boolean bol) {
        this.changed = bol;
    }

    public void setFeedOrderInList(int ord) {
        model.feedOrderInList = ord;
    }

    public void setFeedPopular(boolean isPopular) {
        model.feedIsPopular = isPopular;
    }

    public void setFirstParsed(boolean firstParsed) {
        this.firstParsed = firstParsed;
    }

    public void setOrderInList(int ord) {
        model.orderInList = ord;
    }

    public void setPopular(boolean isPopular) {
        model.setPopular(isPopular);
    }

    @Override
    public void simpleParseEntity(String s, String s1, Object o) {
        // Marked changed before parsing, so even a field the parser ignores sets the flag.
        setChanged(true);
        SportModelParser.parse(s, s1, o, this.model);
    }


    @Override
    public void simpleParseEntityEndRow(Object o) {

    }

    @Override
    public void simpleParseEntityStartRow(Object o) {

    }

    @Override
    public ViewFiller.ViewModel viewModel() {
        throw new RuntimeException("Unimplemented");
    }

    @Override
    public View fillView(ViewFiller.Settings settings) {
        // Passes both the model and this entity to the static filler.
        return SportListViewFiller.fillSportView(settings.inflater(), settings.convertView(), settings.parent(), model, this);
    }
}
