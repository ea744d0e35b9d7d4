/*
 * Parses and builds "sport_<sportId>;<typeId>" tags, the keys of the user's enabled set, linking
 * each tag to a resolved sport and Types constant. getTag writes the same form that getFromTag
 * reads.
 */
package eu.ralravik.RalraVik_cz.data.pushNotificationSettings;

import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SportSettingHolder {

    static Pattern pattern = Pattern.compile("^sport_([0-9]*);([0-9]*)$");

    final Sport sport;
    final Types type;

    SportSettingHolder(Sport sport, Types type) {
        this.sport = sport;
        this.type = type;
    }

    static SportSettingHolder getFromTag(String tag) {
        Matcher m = pattern.matcher(tag);
        // A tag resolves only if both ids map to a known sport and type. For example, "sport_4;3"
        // gives type FINISHED (id 3) when sport 4 exists; anything else yields null.
        if (m.find()) {
            int sportId = NumberUtils.parseIntSafe(m.group(1), -1);
            Types type = Types.getById(NumberUtils.parseIntSafe(m.group(2), -1));
            Sport sport = Sports.getById(sportId);
            return type == null || sport == null ? null : new SportSettingHolder(sport, type);
        }
        return null;
    }

    public String getTag() {
        return "sport_" + sport.getId() + ";" + type.getId();
    }
}
