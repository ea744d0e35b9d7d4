/*
 * Holds a sport's display data for menus: id, names, event counts, a new-marker and two sets of
 * popularity and position, one as reported by the feed in the public feed fields and one in effect
 * for the list. Setters store values as given, with no checks.
 */
package eu.ralravik.RalraVik_cz.data;

public class SportModel {

    private boolean markAsNew;

    public boolean feedIsPopular;
    public int feedOrderInList;

    public int orderInList;
    /**
     * New models start popular until a setter says otherwise.
     */
    protected boolean isPopular = true;
    protected int id;
    protected String name;
    protected int todayEventsCount;
    protected int liveEventsCount;
    protected String menuName;
    private String menuSubTitle;

    public SportModel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getLiveEventsCount() {
        return liveEventsCount;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuSubTitle() {
        return menuSubTitle;
    }

    public String getName() {
        return name;
    }

    public int getTodayEventsCount() {
        return todayEventsCount;
    }

    public boolean isPopular() {
        return isPopular;
    }

    /**
     * Returns the flag; it does not set it.
     */
    public boolean markAsNew() {
        return markAsNew;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiveEventsCount(int liveEventsCount) {
        this.liveEventsCount = liveEventsCount;
    }

    public void setMarkAsNew(boolean markAsNew) {
        this.markAsNew = markAsNew;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuSubTitle(String menuSubTitle) {
        this.menuSubTitle = menuSubTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopular(boolean popular) {
        isPopular = popular;
    }

    public void setTodayEventsCount(int todayEventsCount) {
        this.todayEventsCount = todayEventsCount;
    }
}
