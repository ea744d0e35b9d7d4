/*
 * Builds the extra-info text for a cricket event. A live event with a live sentence uses that
 * sentence directly. Otherwise a template chosen by the key in the raw sentence has its
 * placeholders filled, and a label for the current match day and match length is appended. The
 * parsed template is kept in event.cricketSentence and the final text in event.extraInfo.
 */
package eu.ralravik.RalraVik_cz.net.updater;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.Translate;
import eu.ralravik.RalraVik_cz.data.CricketSentenceProvider;
import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.utils.ServerTimeCalendar;
import eu.ralravik.javalib.utils.NumberUtils;
import eu.ralravik.javalib.utils.TimeUtils;

import java.util.Calendar;
import java.util.Map;

/**
 * Class that parses Cricket sentence
 */
class CricketSentenceProviderImp implements CricketSentenceProvider {

    private final Map<Integer, String> cricketSentences;
    private final Map<Integer, String> cricketSentenceParts;

    CricketSentenceProviderImp(Map<Integer, String> cricketSentences, Map<Integer, String> cricketSentenceParts) {
        this.cricketSentences = cricketSentences;
        this.cricketSentenceParts = cricketSentenceParts;
    }

    private String buildFromParts(EventModel event, int roundsPlayed) {
        // The sentence is parsed only once; later calls reuse event.cricketSentence even if
        // cricketSentenceRaw has changed.
        if (event.cricketSentence == null && event.cricketSentenceRaw != null) {
            event.cricketSentence = parseCricketSentence(event);
        }
        String extraInfo = parseCricketDay(event, roundsPlayed);
        // Joins the parts as "sentence day-info"; if one part is null the other is returned alone,
        // and if both are null the result is null.
        if (extraInfo != null) {
            if (event.cricketSentence != null) {
                extraInfo = event.cricketSentence + " " + extraInfo;
            }
        } else {
            extraInfo = event.cricketSentence;
        }
        return extraInfo;
    }

    private String parseCricketDay(EventModel event, int roundsPlayed) {
        String extraInfo = null;

        Calendar midnightDayStart = Common.getMidnight(event.startTime);
        Calendar midnightToday = Common.getMidnight();
        long dayStartTimeInMiliseconds = midnightDayStart.getTimeInMillis();
        Calendar cricketEndDay = ServerTimeCalendar.getInstance();
        // endTime is in seconds. Adding a day and moving to 23:59:59 gives the end of the day
        // after the last day, so the whole days from start midnight equal the calendar days the
        // match covers. With both calendars in one time zone, a match starting and ending on the
        // same day gives 1, and one ending the next day gives 2.
        cricketEndDay.setTimeInMillis((event.endTime + 24 * 60 * 60) * 1000L);
        cricketEndDay.set(Calendar.HOUR_OF_DAY, 23);
        cricketEndDay.set(Calendar.MINUTE, 59);
        cricketEndDay.set(Calendar.SECOND, 59);
        cricketEndDay.set(Calendar.MILLISECOND, 59);
        // number of days that takes match
        int numberOfDaysInEvent = (int) (Math.ceil((cricketEndDay.getTimeInMillis() - dayStartTimeInMiliseconds)
                / (24 * 60 * 60 * 1000L)));
        // 1 on the start day, 2 on the next day, and so on.
        int day = (int) TimeUtils.getDaysBetween(midnightDayStart, midnightToday) + 1;
        String day_string = null;
        // The day label appears only before any round is recorded, for matches of 2 to 5 days, and
        // not after the last day; a 3-day match on its second day yields the DAY_2 text followed
        // by the 3-day-match text.
        if (roundsPlayed == 0 && numberOfDaysInEvent > 1 && numberOfDaysInEvent < 6 && day <= numberOfDaysInEvent) {
            switch (day) {
                case 1:
                    day_string = Translate.get("TRANS_CRICKET_DAY_1");
                    break;
                case 2:
                    day_string = Translate.get("TRANS_CRICKET_DAY_2");
                    break;
                case 3:
                    day_string = Translate.get("TRANS_CRICKET_DAY_3");
                    break;
                case 4:
                    day_string = Translate.get("TRANS_CRICKET_DAY_4");
                    break;
                case 5:
                    day_string = Translate.get("TRANS_CRICKET_DAY_5");
                    break;
            }
        }
        String dayString = null;
        // The match-length label is added for 2 to 5 days whatever roundsPlayed is; any other
        // length gets no label.
        switch (numberOfDaysInEvent) {
            case 2:
                dayString = Translate.get("TRANS_CRICKET_2_DAY_MATCH");
                break;
            case 3:
                dayString = Translate.get("TRANS_CRICKET_3_DAY_MATCH");
                break;
            case 4:
                dayString = Translate.get("TRANS_CRICKET_4_DAY_MATCH");
                break;
            case 5:
                dayString = Translate.get("TRANS_CRICKET_5_DAY_MATCH");
                break;
        }
        if (day_string != null && dayString != null) {
            extraInfo = day_string + " " + dayString;
        } else {
            if (day_string != null) {
                extraInfo = day_string;
            } else {
                extraInfo = dayString;
            }
        }
        return extraInfo;
    }

    private String parseCricketSentence(EventModel event) {
        String sentance = null;
        // The raw text is a template key followed by ";"-separated "tag:value" pairs, each
        // replacing "[:tag]" in the template. For example, "7;team:2;num:4" fills "[:team]" with
        // awayNameRaw and "[:num]" with 4 in template 7.
        String[] parts = event.cricketSentenceRaw.split(";");
        int key = NumberUtils.parseIntSafe(parts[0]);
        // An unknown key leaves the result null.
        if (cricketSentences.containsKey(key)) {
            sentance = cricketSentences.get(key);
            String play = null;
            for (int i = 1; i < parts.length; i++) {
                String[] cricketTag = parts[i].split(":");
                // The value "1" picks the home name; any other value picks the away name.
                if ("team".equals(cricketTag[0]) && cricketTag.length > 1) {
                    play = "1".equals(cricketTag[1]) ? event.homeNameRaw : event.awayNameRaw;
                } else {
                    if ("num".equals(cricketTag[0]) && cricketTag.length > 1) {
                        play = cricketTag[1];
                    } else {
                        if ("wonby".equals(cricketTag[0]) && cricketTag.length > 1) {
                            int index = NumberUtils.parseIntSafe(cricketTag[1]);
                            // A wonby index that is missing from cricketSentenceParts gives null,
                            // and no replacement is made.
                            play = cricketSentenceParts.get(index);
                        }
                    }
                }
                // play keeps its earlier value when a tag is not recognised, so that value also
                // replaces the unrecognised tag's placeholder.
                sentance = play != null ? sentance.replace("[:" + cricketTag[0] + "]", play) : sentance;
            }
        }
        return sentance;
    }

    @Override
    public String build(EventModel event, int roundsPlayed) {
        // The live sentence is used only while the event is live; in every case event.extraInfo is
        // overwritten.
        if (event.isLive() && event.cricketLiveSentence != null) {
            event.extraInfo = event.cricketLiveSentence;
        } else {
            event.extraInfo = buildFromParts(event, roundsPlayed);
        }
        return event.extraInfo;
    }

}
