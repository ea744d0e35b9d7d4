/*
 * Shows which side serves by putting the service icon on the serving side's image. When the
 * resolver supplies a positive batsman icon id, that icon goes on the other side. Home service is
 * checked first, so it wins when both flags are set; with neither flag, both images are hidden.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import eu.ralravik.RalraVik_cz.sportList.dependency.ResourceResolver;
import eu.ralravik.RalraVik_cz.view.util.ViewHolderFiller;

public class ServiceFiller implements ViewHolderFiller<ServiceHolder, ServiceModel> {

    /**
     * Both helpers ignore a null ImageView, so a holder lacking one of the images can still be
     * filled.
     */
    private void hideImage(ImageView iv) {
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }
    }

    private void showImage(ImageView iv, int resourceId) {
        if (iv != null) {
            iv.setImageResource(resourceId);
            iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fillHolder(Context context, ServiceHolder vh, ServiceModel model) {

        ResourceResolver resourceResolver = model.getResourceResolver();
        if (model.hasServiceHome()) {
            showImage(vh.ivServiceHome, resourceResolver.getServiceIconResource());

            int resourceId = resourceResolver.getBatsmanIconResource();
            // A resource id of 0 or less means no batsman icon, so the opposite image is hidden.
            if (resourceId > 0) {
                showImage(vh.ivServiceAway, resourceId);
            } else {
                hideImage(vh.ivServiceAway);
            }
        } else if (model.hasServiceAway()) {
            showImage(vh.ivServiceAway, resourceResolver.getServiceIconResource());

            int resourceId = resourceResolver.getBatsmanIconResource();
            if (resourceId > 0) {
                showImage(vh.ivServiceHome, resourceId);
            } else {
                hideImage(vh.ivServiceHome);
            }
        } else {
            hideImage(vh.ivServiceHome);
            hideImage(vh.ivServiceAway);
        }
    }
}
