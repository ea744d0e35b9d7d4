/*
 * Returns a view's width including its left and right margins. The view is measured first, so the
 * result does not rely on an earlier layout pass.
 */
package eu.ralravik.RalraVik_cz.view.event.detail.lineup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

 public class ViewMeasureImpl implements ViewMeasure {

    private void measureView(View view){
         // TextViews are measured with spec 0, which is UNSPECIFIED, and report their natural
         // width; other views are forced to their layout params size.
         if(view instanceof TextView){
             view.measure(0,0);
         } else {
             ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
             view.measure(View.MeasureSpec.makeMeasureSpec(
                     layoutParams.width, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY));
         }
    }

    @Override
    public int getWidth(View view) {
        measureView(view);
        int margin = 0;
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        if(viewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            margin = ((ViewGroup.MarginLayoutParams) viewLayoutParams).leftMargin
                    + ((ViewGroup.MarginLayoutParams) viewLayoutParams).rightMargin;
        }
        return view.getMeasuredWidth() + margin;
    }
}
