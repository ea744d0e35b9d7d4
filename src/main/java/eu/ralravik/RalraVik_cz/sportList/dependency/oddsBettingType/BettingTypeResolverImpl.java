/*
 * Maps a numeric betting-type id to an odds type from a fixed table, with one id resolving to the
 * type supplied at construction.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency.oddsBettingType;

import eu.ralravik.javalib.data.event.Odds.Types;

public class BettingTypeResolverImpl implements BettingTypeResolver {

    private final Types twpType;

    public BettingTypeResolverImpl(Types twpType) {
        this.twpType = twpType;
    }


    @Override
    public Types getById(int id) {
        // Starts as null and stays null for any id without a case, so callers get null rather than
        // an exception for unknown ids such as getById(2).
        Types bettingType = null;
        switch (id) {
            case 1:
                bettingType = Types.BT_1x2;
                break;
            case 3:
                bettingType = Types.BT_12;
                break;
            case 14:
                bettingType = Types.BT_TW;
                break;
            case 16:
                bettingType = Types.BT_WEW;
                break;
            case 101:
                bettingType = this.twpType;
                break;
            default:
                break;
        }
        return bettingType;
    }
}
