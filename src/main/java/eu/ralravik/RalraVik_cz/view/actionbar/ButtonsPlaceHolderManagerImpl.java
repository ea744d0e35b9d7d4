/*
 * Keeps the action bar's two sides visually balanced by showing an invisible placeholder button on
 * the side with fewer visible buttons. Buttons are registered once with their side. Each update
 * counts the currently VISIBLE ones per side and sets the two placeholders from those counts.
 */
package eu.ralravik.RalraVik_cz.view.actionbar;

import android.view.View;
import android.widget.ImageButton;

import eu.ralravik.RalraVik_cz.R;

import java.util.HashMap;
import java.util.Map;

public class ButtonsPlaceHolderManagerImpl implements
		ButtonsPlaceHolderManager {
	
	/**
	 * Keyed by the button view, so registering the same view again replaces its side instead of
	 * counting it twice.
	 */
	private final HashMap<View, Side> allButtons = new HashMap<View, Side>();
	private ImageButton emptyLeftPlaceHolder;
	private ImageButton emptyRightPlaceHolder;
	final View parentView;
		
	ButtonsPlaceHolderManagerImpl(View parentView){
		this.parentView = parentView;
		initPlaceholders();
	}

	/**
	 * Each placeholder is looked up under its primary id first, and under the alternate id ending
	 * in 1 only when the first is absent. Either field may still end up null.
	 */
	private void initPlaceholders() {

		// test for buttons placeholders
		this.emptyLeftPlaceHolder = (ImageButton) parentView
				.findViewById(R.id.leftEmptyButtonPlaceholder);
		this.emptyRightPlaceHolder = (ImageButton) parentView
				.findViewById(R.id.rightEmptyButtonPlaceholder);

		if (emptyLeftPlaceHolder == null)
			emptyLeftPlaceHolder = (ImageButton) parentView
					.findViewById(R.id.leftEmptyButtonPlaceholder1);

		if (emptyRightPlaceHolder == null)
			emptyRightPlaceHolder = (ImageButton) parentView
					.findViewById(R.id.rightEmptyButtonPlaceholder1);
	}
	
	/**
	 * Set visibility of placeholder on given side
	 */
	private void setPlaceHolderVisibility(Side side, int visibility) {

		View findViewById = side == Side.LEFT ? emptyLeftPlaceHolder
				: emptyRightPlaceHolder;
		// A layout without that placeholder is skipped silently.
		if (findViewById != null) {
			findViewById.setVisibility(visibility);
		}
	}

	/**
	 * Only one placeholder is used, however large the difference. With 0 left and 3 right, the
	 * left placeholder becomes INVISIBLE, keeping its space in the layout, and the right one goes
	 * GONE. Equal counts hide both.
	 */
	private void updatePlaceHoldersVisibility(int sideBarsCountLeft,
			int sideBarsCountRight) {
		if (sideBarsCountLeft == sideBarsCountRight) {
			setPlaceHolderVisibility(Side.LEFT, View.GONE);
			setPlaceHolderVisibility(Side.RIGHT, View.GONE);
		} else if (sideBarsCountLeft < sideBarsCountRight) {
			setPlaceHolderVisibility(Side.LEFT, View.INVISIBLE);
			setPlaceHolderVisibility(Side.RIGHT, View.GONE);
		} else {
			setPlaceHolderVisibility(Side.LEFT, View.GONE);
			setPlaceHolderVisibility(Side.RIGHT, View.INVISIBLE);
		}
	}
	
	@Override
	public void registerButton(View button, Side side){
		
		if(button != null)
			allButtons.put(button, side);
	}
	
	@Override
	public void registerOnLayoutChangeListener(){
		
	}
	
	@Override
	public void updatePlaceHoldersVisibility() {
		int sideBarsCountLeft = 0;
		int sideBarsCountRight = 0;
		
		for(Map.Entry<View, Side> entry : allButtons.entrySet()){
			
			// INVISIBLE and GONE buttons are not counted.
			if(entry.getKey().getVisibility() == View.VISIBLE){
			
				if(entry.getValue() == Side.RIGHT)
					sideBarsCountRight++;
				else
					sideBarsCountLeft++;

			}
		}

		updatePlaceHoldersVisibility(sideBarsCountLeft, sideBarsCountRight);
	}
}
