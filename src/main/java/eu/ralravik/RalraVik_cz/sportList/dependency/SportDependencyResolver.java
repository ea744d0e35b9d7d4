package eu.ralravik.RalraVik_cz.sportList.dependency;

import eu.ralravik.RalraVik_cz.sportList.dependency.parser.ParserResolver;

/**
 * Sport-wide parts of the dependencies: the parsers and whether the sport is a no-duel one.
 */
public interface SportDependencyResolver {
    ParserResolver getParserResolver();

    boolean isNoDuelSport();
}
