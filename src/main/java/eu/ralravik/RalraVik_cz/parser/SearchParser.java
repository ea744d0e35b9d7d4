/*
 * Turns search input into result entries inside a SearchResultFiller. The input is either a JSON
 * array string or a ready list of results, chosen by ParserDataProvider. From JSON, only items of
 * type "participants" whose participant type may appear in team search are kept. Each of those
 * becomes a ParticipantModel wrapped in a ParticipantResultModel. The filler is made once per
 * parser, so every parse call adds to the same filler.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.data.ParticipantModel;
import eu.ralravik.RalraVik_cz.data.search.ParticipantResultModel;
import eu.ralravik.RalraVik_cz.data.search.SearchResultFiller;
import eu.ralravik.RalraVik_cz.data.search.SearchResultListFactory;
import eu.ralravik.RalraVik_cz.data.search.SearchResultModel;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.JsonHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser {

    private final SearchResultFiller model;

    public SearchParser(SearchResultListFactory.SearchResultListInstanceFactory factory) {
        model = factory.make();
    }

    /**
     * A null list adds nothing; otherwise each result is added in order.
     */
    private void addFromResults(ArrayList<SearchResultModel> list) {
        if (list == null) {
            return;
        }
        for (SearchResultModel res : list) {
            model.add(res);
        }

    }

    private void parseFeed(String feed) {
        if (feed == null) {
            return;
        }
        SearchResultModel result;
        JSONArray jsonFeed = null;
        try {
            jsonFeed = JsonHelper.fromJSONArray(feed);

            JSONObject jsonObjectTemp;
            // Any item that is not an object, or lacks "type" or "participant_type_id", throws to
            // the outer catch. That ends the loop and keeps the entries added so far.
            for (int i = 0; i < jsonFeed.length(); i++) {
                jsonObjectTemp = jsonFeed.getJSONObject(i);

                if (jsonObjectTemp.getString("type").equals("participants")) {
                    Common.ParticipantType participantType = Common.ParticipantType
                            .getById(jsonObjectTemp.getInt("participant_type_id"));
                    if (participantType == null || !participantType.showInMyTeamsSearch()) {
                        continue;
                    }
                    // A JSON error inside one participant is logged and only that item is skipped;
                    // the loop goes on with the next.
                    try {
                        result = parseParticipant(jsonObjectTemp, participantType);
                        if (result != null) {
                            model.add(result);
                        }
                    } catch (JSONException e) {
                        Kocka.log("Exception(JSONException) thrown while parsing participant", Kocka.Type.ERROR);
                        e.printStackTrace();
                    }


                }
            }
        } catch (ClassCastException e) {
            Kocka.log("Exception(ClassCastException) thrown while parsing search results", Kocka.Type.ERROR);
            e.printStackTrace();
        } catch (JSONException e) {
            Kocka.log("Exception(JSONException) thrown while parsing search results", Kocka.Type.ERROR);
            e.printStackTrace();

        }
    }

    /**
     * The result is null when the sport id is unknown, and the caller then skips the item. Any
     * missing field throws JSONException.
     */
    private SearchResultModel parseParticipant(JSONObject item, Common.ParticipantType participantType) throws JSONException {
        Sport sport = Sports.getById(item.getInt("sport_id"));
        if (sport == null) {
            return null;
        }

        String name = item.getString("name");
        String country = item.getString("country_name");
        String id = item.getString("id");
        String image = item.getString("image");
        int genderId = item.getInt("gender_id");


        ParticipantModel.Builder participantBuilder = new ParticipantModel.Builder(id);
        participantBuilder.setName(name);
        // An image given as the literal text "null" is replaced by the participant type's logo for
        // the item's gender id.
        if (image.equals("null")) {
            participantBuilder.setImage(participantType.getLogo(genderId));

        } else {
            participantBuilder.setImage(image);
        }
        participantBuilder.addSport(sport);
        participantBuilder.setCountryName(country);
        participantBuilder.setCountryId(item.getInt("flag_id"));
        ParticipantModel participantModel = participantBuilder.build();

        return new ParticipantResultModel(sport, participantModel, item);

    }

    /**
     * The provider decides the source. It returns the shared filler, which includes entries from
     * any earlier calls.
     */
    public SearchResultFiller parse(ParserDataProvider providerData) {
        if (providerData.isParseFromString()) {
            parseFeed(providerData.getFeedData());
        } else {
            addFromResults(providerData.getResultsData());
        }
        return model;

    }

    /**
     * Holds either a feed string or a result list, fixed at construction; the unused one is null.
     */
    public static class ParserDataProvider {

        private final String feed;
        private final ArrayList<SearchResultModel> results;
        private final boolean parseFromString;

        public ParserDataProvider(String feed) {
            this.feed = feed;
            this.results = null;
            this.parseFromString = true;
        }

        public ParserDataProvider(ArrayList<SearchResultModel> results) {
            this.results = results;
            this.feed = null;
            this.parseFromString = false;
        }

        public String getFeedData() {
            return feed;
        }

        public ArrayList<SearchResultModel> getResultsData() {
            return results;
        }

        public boolean isParseFromString() {
            return parseFromString;
        }
    }

}
