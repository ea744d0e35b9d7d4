/*
 * Answers sport-wide dependency questions from values fixed at construction: the parser resolver
 * comes from the summary type and the bookmaker parser type, and the no-duel answer from the duel
 * flag.
 */
package eu.ralravik.RalraVik_cz.sportList.dependency;

import eu.ralravik.RalraVik_cz.sportList.dependency.convertViewManager.event.detail.SportSummaryType;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.BookmakerParserType;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.ParserResolver;
import eu.ralravik.RalraVik_cz.sportList.dependency.parser.ParserResolverImpl;

/**
 * The parser resolver is made on first use and kept.
 */
public class SportDependencyResolverImpl implements SportDependencyResolver {
    private final SportSummaryType summaryType;
    private final BookmakerParserType bookmakerParserType;
    private final ResourceResolver resourceResolver;
    private final boolean duel;
    private ParserResolver parserResolver;

    public SportDependencyResolverImpl(SportSummaryType summaryType, BookmakerParserType bookmakerParserType, ResourceResolver resourceResolver, boolean duel) {
        this.summaryType = summaryType;
        this.bookmakerParserType = bookmakerParserType;
        this.resourceResolver = resourceResolver;
        this.duel = duel;
    }

    @Override
    public ParserResolver getParserResolver() {
        // A null check without locking; the first call creates the resolver and later calls return
        // that same instance.
        if (parserResolver == null) {
            parserResolver = new ParserResolverImpl(summaryType, bookmakerParserType);
        }
        return parserResolver;
    }

    @Override
    public boolean isNoDuelSport() {
        // Inverted flag: constructed with duel true, the sport is not a no-duel one and this
        // returns false; with duel false it returns true.
        return !duel;
    }
}
