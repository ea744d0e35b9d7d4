/*
 * Holds the two image views that mark which side has the service in an event list row, either
 * looked up from a row view by id or passed in directly.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import android.view.View;
import android.widget.ImageView;

public class ServiceHolder {

    public ImageView ivServiceHome;
    public ImageView ivServiceAway;

    public ServiceHolder(View v, int homeId, int awayId){
        this(
                (ImageView)v.findViewById(homeId),
                (ImageView)v.findViewById(awayId)
        );
    }
    
    public ServiceHolder(ImageView ivServiceHome, ImageView ivServiceAway){
        this.ivServiceHome = ivServiceHome;
        this.ivServiceAway = ivServiceAway;
    }

}
