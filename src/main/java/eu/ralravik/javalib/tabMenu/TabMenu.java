/*
 * Contract for a tab menu that tracks which tab position is open at each menu level, opens a root
 * menu along such a path, and reports the final selected tab to a listener.
 */
package eu.ralravik.javalib.tabMenu;

import java.util.HashMap;
import java.util.Map;

public interface TabMenu {

    public void callOnTabChanged();

    public void copyOpenPath(Map<Integer, Integer> newOpenPath);

    public Tab getFinalTab();

    public Menu getMenu();

    public HashMap<Integer, Integer> getOpenPath();

    public Tab getTopTab();

    public boolean needRender(Map<Integer, Integer> newOpenPath);

    public void open(Map<Integer, Integer> newOpenPath, Menu menu);

    public void setFinalTab(Tab finalTab);

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener);

}
