/*
 * Holds the image and three text views of a participant info block. They are looked up once by id
 * under the given root so fillers can set them without repeated searches.
 */
package eu.ralravik.RalraVik_cz.view.participant;

import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;
import eu.ralravik.RalraVik_cz.view.ImageLoaderView;

public class ParticipantPageInfoViewHolder {
    public ImageLoaderView image;
    public TextView name;
    public TextView info1;
    public TextView info2;

    public ParticipantPageInfoViewHolder(View root) {
        image = (ImageLoaderView) root.findViewById(R.id.player_image);
        name = (TextView) root.findViewById(R.id.player_name);
        info1 = (TextView) root.findViewById(R.id.player_info1);
        info2 = (TextView) root.findViewById(R.id.player_info2);
    }
}
