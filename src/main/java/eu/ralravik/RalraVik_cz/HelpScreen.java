/*
 * Shows and hides one-time help dialogs through the activity task queue, and keeps a per-type
 * count of counted hides in private shared preferences. The counts for every type are loaded when
 * the class initializes. show queues a dialog only while the type has not been dismissed in this
 * session, display is not skipped, and the stored count is below the limit. hide queues the
 * removal and counts it only when asked to and when that type's dialog was the visible one.
 */
package eu.ralravik.RalraVik_cz;

import android.content.Context;
import android.content.SharedPreferences;

import eu.ralravik.RalraVik_cz.view.dialog.DialogManager;

public class HelpScreen {

	private static final String sotrageKey = "helpscreenStorrage";

	/**
	 * Static initializers run in textual order, so prefs and editor exist before the static block
	 * at the end loads the counts.
	 */
	private static SharedPreferences prefs = App.getContext().getSharedPreferences(sotrageKey, Context.MODE_PRIVATE);
	private static SharedPreferences.Editor editor = prefs.edit();
	private static boolean skipDisplay = false;

	public static void hide(final Type type, final boolean countHide){
		LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task(){
			@Override
			public void run(LsFragmentActivity activity) {
				DialogManager dialogManager = activity.getDialogManager();
				if (dialogManager != null) {
					// This is checked before hiding, because after hide the dialog is no longer
					// the visible one; hiding a dialog that was not showing is never counted.
					boolean visible = dialogManager.getVisibleDialog() == type.dialogManagerType;
					dialogManager.hide(type.dialogLock);
					if (visible && countHide){
						type.incrementShowCount(editor);
						type.showed = true;
					}
				}
			}
		});
	}

	public static void show(final Type type){
		// With every limit set to 1, one counted hide stops a type from showing on later launches,
		// since the count is persisted. showed blocks the type for the rest of this process until
		// resetShowFlag clears it.
		if (!type.showed && !skipDisplay && type.showCountInt < type.showCountLimit){
			LsFragmentActivity.ActivityTaskQueue.addTask(new LsFragmentActivity.ActivityTaskQueue.Task(){
				@Override
				public void run(LsFragmentActivity activity) {
					activity.getDialogManager().show(type.dialogLock);
				}
			});
		}
	}

	public static void skipDisplay() {
		HelpScreen.skipDisplay = true;
	}

	public static enum Type {
		MAIN(DialogManager.Types.HELP_SCREEN, "showCount", 1),
		DETAIL(DialogManager.Types.HELP_SCREEN_DETAIL, "showCountDetail", 1),
		LOGIN(DialogManager.Types.HELP_SCREEN_LOGIN, "showCountLogin", 1);

		DialogManager.Types dialogManagerType;
		public DialogManager.DialogLock dialogLock;
		String showCount;
		int showCountLimit;
		int showCountInt;
		boolean showed = false;

		Type(DialogManager.Types dialogManagerType, String showCount, int showCountLimit) {
			this.dialogManagerType = dialogManagerType;
			this.showCount = showCount;
			this.showCountLimit = showCountLimit;
			dialogLock = new DialogManager.DialogLock(HelpScreen.class, dialogManagerType);
		}

		void incrementShowCount(SharedPreferences.Editor editor){
			showCountInt++;
			editor.putInt(showCount, showCountInt);
			editor.commit();
		}

		void loadShowCount(SharedPreferences prefs){
			showCountInt = prefs.getInt(showCount, 0);
		}

		public static void resetShowFlag(){
			Type[] types = values();
			for (Type type : types) {
				type.showed = false;
			}
		}
	}
	
	static {
		Type[] types = Type.values();
		for (Type type : types) {
			type.loadShowCount(prefs);
		}
	}
}
