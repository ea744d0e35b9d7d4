package eu.ralravik.RalraVik_cz.view.dialog;

import android.view.View;
import android.widget.TextView;

import eu.ralravik.RalraVik_cz.R;

/**
 * Dialog locks that put their own text into the dialog view.
 */
public class DialogDecorator {

	/**
	 * A loading lock whose dialog shows the message under the loading animation.
	 */
	public static DialogManager.DialogLock makeLoading(Class<?> owner, final String message) {
		return new DialogManager.DialogLock(owner, DialogManager.Types.LOADING) {
			@Override
			public void onViewCreated(View view) {
				// The LOADING dialog layout must contain R.id.loading_message, or this line
				// throws.
				TextView messageView = (TextView) view.findViewById(R.id.loading_message);
				messageView.setText(message);
				// Made visible explicitly, since it is shown only when a message is given.
				messageView.setVisibility(View.VISIBLE);
			}
		};
	}
}
