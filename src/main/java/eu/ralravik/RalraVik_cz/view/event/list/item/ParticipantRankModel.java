/*
 * Describes the data ParticipantRankFiller needs to choose between a participant's rank and a
 * status label, plus the status codes it recognizes. The codes are plain ints, and none of them is
 * 0, the value the fillers treat as having no special status.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.support.annotation.IntDef;

import eu.ralravik.RalraVik_cz.data.EventStageType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ParticipantRankModel {

    boolean hasEmptyCurrentResult();

    EventStageType eventStageType();

    int eventParticipantStatus();

    String eventParticipantRank();

    boolean eventParticipantRankTied();

    /**
     * ParticipantRankModelImpl returns true here only when the event's hole info type is 1.
     */
    boolean isParticipantStatusStartTime();

    int STATUS_RETIRED = 291;
    int STATUS_DISQUALIFIED = 281;
    int STATUS_MADE_CUT_DID_NOT_FINISH = 284;
    int STATUS_WITHDRAWN = 285;
    int STATUS_DID_NOT_START = 282;
    int STATUS_CUT_OFF = 280;
    int STATUS_NON_RUNNER = 326;
    int STATUS_FALL = 330;
    int STATUS_PULLED_UP = 327;
    int STATUS_BROUGHT_DOWN = 331;
    int STATUS_UNSEATED_RIDER = 328;
    int STATUS_SLIPPED_UP = 356;
    int STATUS_ALSO_RUN = 359;
    int STATUS_RAN_OUT = 329;
    int STATUS_HIT_RAILS = 332;
    int STATUS_REFUSED_TO_RACE = 333;
    int STATUS_DID_NOT_FINISH = 283;
    int STATUS_DID_NOT_CLASSIFIED = 294;
    int STATUS_OWNER_POINTS = 301;
    int STATUS_DID_NOT_QUALIFY = 300;

    /**
     * Lets lint flag ints that are not one of these codes wherever the annotation is used; SOURCE
     * retention means it is dropped after compilation.
     */
    @IntDef({STATUS_RETIRED, STATUS_DISQUALIFIED, STATUS_MADE_CUT_DID_NOT_FINISH,
            STATUS_WITHDRAWN, STATUS_DID_NOT_START, STATUS_CUT_OFF, STATUS_NON_RUNNER, STATUS_FALL,
            STATUS_PULLED_UP, STATUS_UNSEATED_RIDER, STATUS_BROUGHT_DOWN, STATUS_REFUSED_TO_RACE,
            STATUS_HIT_RAILS, STATUS_SLIPPED_UP, STATUS_DID_NOT_FINISH, STATUS_DID_NOT_CLASSIFIED,
            STATUS_OWNER_POINTS, STATUS_RAN_OUT, STATUS_DID_NOT_QUALIFY, STATUS_ALSO_RUN
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ParticipantStatus {}
}
