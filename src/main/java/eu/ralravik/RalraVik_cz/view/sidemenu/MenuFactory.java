/*
 * Picks the sliding menu when the device API level is at least the configured minimum, and the
 * navigation drawer otherwise. The chosen menu is wrapped in a MenuImpl fed by a
 * SportMenuDataProvider. init is called before returning, so every listener is registered by the
 * time the caller gets the menu.
 */
package eu.ralravik.RalraVik_cz.view.sidemenu;

import android.os.Build;

import eu.ralravik.RalraVik_cz.EventListActivity;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;

public class MenuFactory {
    public static Menu makeInstance(EventListActivity activity) {
        final MenuImpl.AbstractMenu menuDelegate = Build.VERSION.SDK_INT >= Config.getInt(Keys.MIN_API_LEVEL_TO_USE_SLIDING_MENU)
                ? new SlidingMenuImpl(activity)
                : new NavigationDrawerMenuImpl(activity);
        MenuImpl menu = new MenuImpl(activity.getDialogManager(), menuDelegate, new SportMenuDataProvider(activity));
        menu.init();
        return menu;
    }
}
