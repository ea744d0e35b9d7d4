/*
 * Remembers the open path that was left at each branch point and offers it again when that branch
 * is revisited. On each move, saveFromTabPath stores the previous tab's path under the first level
 * where it differs from the new tab's path. getOpenPath then looks up the entry for the new tab's
 * last level. It returns the stored path only if the validator accepts it for the menu and it
 * contains the tab's own path; otherwise it returns the tab's own path.
 */
package eu.ralravik.javalib.mvp.menu.model;

import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.Tab;
import eu.ralravik.javalib.tabMenu.tools.MenuOpenPathValidator;

import java.util.HashMap;
import java.util.Map;

public class TabOpenPathTrackerImpl implements TabOpenPathTracker {

    /**
     * Keyed by level and position; a later save under the same key replaces the earlier path.
     */
    private Map<OpenPathEntry, Map<? extends Integer, ? extends Integer>> openPaths;
    private final MenuOpenPathValidator openPathValidator;

    public TabOpenPathTrackerImpl(MenuOpenPathValidator openPathValidator) {
        openPaths = new HashMap<>();
        this.openPathValidator = openPathValidator;
    }

    @Override
    public Map<? extends Integer, ? extends Integer> getOpenPath(Menu menu, Tab previousTab, Tab currentTab) {
        // With no previous tab nothing is saved, but the lookup still runs.
        if(previousTab != null) {
            saveFromTabPath(previousTab, currentTab);
        }
        OpenPathEntry pathEntry = getLastLevelOpenPathEntry(currentTab);
        if(openPaths.containsKey(pathEntry)) {
            final Map<? extends Integer, ? extends Integer> path = openPaths.get(pathEntry);
            // A saved path is returned only if it still holds in the given menu and passes through
            // the tab (the key holds only the last level); otherwise the tab's own path is used.
            if(openPathValidator.isValid(menu, path) && path.entrySet().containsAll(currentTab.getOpenPath().entrySet())) {
                return path;
            }

        }

        return currentTab.getOpenPath();
    }

    private OpenPathEntry getLastLevelOpenPathEntry(Tab tab) {
        if(tab.getOpenPath().isEmpty()) {
            // An empty path maps to level 0, position 0, which is the same key as a divergence
            // saved at level 0, position 0.
            return new OpenPathEntry(0, 0);
        } else {
            final Map<? extends Integer, ? extends Integer> openPath = tab.getOpenPath();
            // The path's keys are read as levels 0 to size-1; for {0:2, 1:5} the key is level 1,
            // position 5.
            final int level = openPath.size() - 1;
            return new OpenPathEntry(level, openPath.get(level));
        }
    }

    private void saveFromTabPath(Tab fromTab, Tab toTab) {
        final Map<? extends Integer, ? extends Integer> fromTabs = fromTab.getOpenPath();
        final Map<? extends Integer, ? extends Integer> toTabs = toTab.getOpenPath();
        final int fromTabSize = fromTabs.size();
        final int toTabSize = toTabs.size();
        // Going from {0:1, 1:3, 2:4} to {0:1, 1:5}, level 0 matches and level 1 differs, so the
        // whole from path is stored under (1, 3). If the from path is a prefix of the to path,
        // nothing is stored.
        for(int i = 0; i < fromTabSize; i++) {
            if(
                    i > (toTabSize - 1)
                            || fromTabs.get(i).intValue() != toTabs.get(i).intValue()
                    ) {
                openPaths.put(new OpenPathEntry(i, fromTabs.get(i)), fromTabs);
                break;
            }
        }
    }

    private static class OpenPathEntry {
        private final int level;
        private final int position;

        private OpenPathEntry(int level, int position) {
            this.level = level;
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OpenPathEntry that = (OpenPathEntry) o;

            if (level != that.level) return false;
            return position == that.position;

        }

        @Override
        public int hashCode() {
            int result = level;
            result = 31 * result + position;
            return result;
        }

        @Override
        public String toString() {
            return "OpenPathEntry{" +
                    "level=" + level +
                    ", position=" + position +
                    '}';
        }
    }
}
