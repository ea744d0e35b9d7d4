package eu.ralravik.RalraVik_cz.sportList;

/**
 * Derives the no-duel params of a sport from its duel params.
 */
public interface SportTypeParamsFactory {
    SportTypeParams makeFrom(SportTypeParams params);
}
