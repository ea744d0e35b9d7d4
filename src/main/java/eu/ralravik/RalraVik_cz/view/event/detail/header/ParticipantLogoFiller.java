/*
 * Fills participant logo images in the event detail header and makes them open the participant
 * page when possible. fillParticipantLogo sets one image and its click behaviour.
 * manageParticipantLogos lays out several logos in a parent's existing children and shrinks them
 * when there is more than one. fillHolder applies the single-logo path to a ParticipantLogoModel.
 * Pixel sizes are read from config once, in the static initializer.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.header;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import eu.ralravik.RalraVik_cz.Common;
import eu.ralravik.RalraVik_cz.LsFragmentActivity;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;
import eu.ralravik.RalraVik_cz.data.participant.ParticipantPage;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.view.ImageLoaderView;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

import java.util.List;

public class ParticipantLogoFiller implements ViewHolderFiller<ImageLoaderView, ParticipantLogoModel> {

    /**
     * Converted to pixels once, when the class loads, so later config changes do not affect these
     * sizes.
     */
    private static final int smallerImageSize;
    private static final int smallerImageSizePadding;
    private static final int dividerSize;

    static {
        smallerImageSize = Common.dimensionToPx(Config.get(Keys.EVENT_DETAIL_PARTICIPANT_IMAGE_SMALLER_SIZE));
        smallerImageSizePadding = Common.dimensionToPx(Config.get(Keys.EVENT_DETAIL_PARTICIPANT_IMAGE_SMALLER_SIZE_PADDING));
        dividerSize = Common.dimensionToPx(Config.get(Keys.EVENT_DETAIL_PARTICIPANT_IMAGE_DIVIDER));
    }

    public static void fillParticipantLogo(ImageLoaderView participantLogoImg, String imgName
            , final String participantId, final int sportId) {

        // When logos are turned off in config, every logo shows the image named "team" instead of
        // the participant's own image.
        String toSet = Config.getBool(Keys.PARTICIPANT_LOGO_ENABLED) ? imgName : "team";

        participantLogoImg.setImageName(toSet);
        // check if participantId is not null.. if is, don't add onClick listener
        Sport sport = Sports.getById(sportId);
        // A listener is attached only if the sport exists, has the participant page enabled and
        // the id is non-null. A click does not navigate directly; it adds a task to
        // ActivityTaskQueue that opens the page through the navigator of the activity the task
        // runs with.
        if(sport != null && ParticipantPage.enabled(sport) && participantId != null){
            participantLogoImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task() {
                        @Override
                        public void run(LsFragmentActivity activity) {
                            activity.getNavigator().showParticipantPage(participantId,sportId);
                        }
                    });
                }
            });
        } else {
            // The same view can be filled again through fillHolder or manageParticipantLogos, so
            // the listener from an earlier fill is removed and clicking is turned off.
            participantLogoImg.setOnClickListener(null);
            participantLogoImg.setClickable(false);
        }
    }

    /**
     * Uses the parent's existing children as slots. Images past the child count are skipped, and
     * each child at an image index is cast to ImageLoaderView.
     */
    public static void manageParticipantLogos(List<String> images, ViewGroup parent, String[] particiapntIds, int sportId) {
        // set all child visibility to gone
        for(int i = 0; i < parent.getChildCount(); i++){
            View child = parent.getChildAt(i);
            if(child != null){
                child.setVisibility(View.GONE);
            }
        }

        // fill with logos from array
        for(int i = 0; i < images.size(); i++){
            ImageLoaderView childParticipantLogoHome = (ImageLoaderView) parent.getChildAt(i);
            if(childParticipantLogoHome != null){
                childParticipantLogoHome.setVisibility(View.VISIBLE);

                // With two or more logos, each one shrinks to the smaller size and gets padding.
                // For example, with three images, indices 0 and 1 get a right margin of
                // dividerSize and index 2 does not, so dividers fall only between logos. A single
                // logo's layout params are not changed here.
                if(images.size() > 1){

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)childParticipantLogoHome.getLayoutParams();
                    layoutParams.height = smallerImageSize;
                    layoutParams.width = smallerImageSize;
                    if(i < images.size() - 1){
                        layoutParams.rightMargin = dividerSize;
                    }

                    childParticipantLogoHome.setPadding(smallerImageSizePadding, smallerImageSizePadding, smallerImageSizePadding, smallerImageSizePadding);
                }

                // Ids are matched to images by index. For example, one id with two images gives
                // the second logo a null id, which leaves that logo unclickable.
                fillParticipantLogo(childParticipantLogoHome, images.get(i)
                        , (particiapntIds != null && particiapntIds.length > i) ? particiapntIds[i] : null, sportId);
            }
        }
    }

    @Override
    public void fillHolder(Context c, ImageLoaderView view, ParticipantLogoModel model) {
        if(model.imageName() != null){
            fillParticipantLogo(view, model.imageName(), model.participantId(), model.sportId());
        }
    }
}
