/*
 * Maps each cycling jersey colour to a numeric id and a drawable icon. Callers can look a jersey
 * up either by that id or by a feed name built from the constant's name. Both lookups scan
 * values() in declaration order and return null when nothing matches.
 */
package eu.ralravik.RalraVik_cz.view.event.icon;

import eu.ralravik.RalraVik_cz.R;

public enum Jersey {
    BLACK(84, R.drawable.cycling_jersey_black),
    BLUE(83, R.drawable.cycling_jersey_blue),
    BLUE_POLKA_DOT(82, R.drawable.cycling_jersey_blue_polka_dot),
    GOLD(87, R.drawable.cycling_jersey_gold),
    GREEN(77, R.drawable.cycling_jersey_green),
    OCHRE(85, R.drawable.cycling_jersey_ochre),
    PINK(80, R.drawable.cycling_jersey_pink),
    RAINBOW(89, R.drawable.cycling_jersey_rainbow),
    RED(81, R.drawable.cycling_jersey_red),
    RED_POLKA_DOT(78, R.drawable.cycling_jersey_red_polka_dot),
    SILVER(88, R.drawable.cycling_jersey_silver),
    TURQUOISE(86, R.drawable.cycling_jersey_turquoise),
    WHITE(79, R.drawable.cycling_jersey_white),
    YELLOW(76, R.drawable.cycling_jersey_yellow)
    ;

    private final int id;
    private final int iconResource;
    private final String feedName;

    Jersey(int id, int iconResource) {
        this.id = id;
        this.iconResource = iconResource;
        // The feed name is the constant name in lower case with underscores turned into hyphens,
        // so BLUE_POLKA_DOT becomes "blue-polka-dot".
        feedName = this.name().toLowerCase().replace("_", "-");
    }

    public int getIconResource() {
        return iconResource;
    }

    /**
     * Returns the constant whose id equals the argument, so 82 gives BLUE_POLKA_DOT; an id that no
     * constant has, such as 90, gives null.
     */
    public static Jersey getById(int id) {
        for (Jersey jersey : values()) {
            if (jersey.id == id) {
                return jersey;
            }
        }
        return null;
    }

    public static Jersey getByName(String name) {
        for (Jersey jersey : values()) {
            // The comparison ignores case, so "Red-Polka-Dot" finds RED_POLKA_DOT, but the
            // underscore form "red_polka_dot" or a null name matches nothing.
            if (jersey.feedName.equalsIgnoreCase(name)) {
                return jersey;
            }
        }
        return null;
    }
}
