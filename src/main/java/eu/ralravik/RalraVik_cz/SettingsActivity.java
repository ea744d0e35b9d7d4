/*
 * Builds the settings rows into a fresh list each time the screen resumes and hands that list to
 * one shared adapter. Each row carries its own handler, and the handler writes straight into
 * Settings. Choice rows open a single-choice dialog whose listener stores the pick; refresh() then
 * rebuilds every row, so the shown value follows the stored one. The list's item-click listener
 * forwards clicks only for SelectItem rows, while check rows apply their own toggles through
 * onCheckedChanged. onCreate must create the adapter before refresh runs, and Android's lifecycle
 * calls onCreate before onResume.
 */
package eu.ralravik.RalraVik_cz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import eu.ralravik.RalraVik_cz.app.AlertDialogBuilderCompat;
import eu.ralravik.RalraVik_cz.data.event.list.EventListEntity;
import eu.ralravik.RalraVik_cz.data.event.sort.SortByTypes;
import eu.ralravik.RalraVik_cz.lsid.User;
import eu.ralravik.RalraVik_cz.net.ContactFormSender;
import eu.ralravik.RalraVik_cz.push.PushFactory;
import eu.ralravik.RalraVik_cz.sportList.Sport;
import eu.ralravik.RalraVik_cz.sportList.Sports;
import eu.ralravik.RalraVik_cz.utils.OddsFormater;
import eu.ralravik.RalraVik_cz.utils.settings.Settings;
import eu.ralravik.RalraVik_cz.view.SportSettingsDataHolderFactory;
import eu.ralravik.RalraVik_cz.view.actionbar.ActionBarActivityConfig;
import eu.ralravik.RalraVik_cz.view.list.CustomListView;
import eu.ralravik.RalraVik_cz.view.list.DataAdapter;
import eu.ralravik.RalraVik_cz.view.settings.SettingsListviewItems;
import eu.ralravik.RalraVik_cz.view.settings.notifications.SelectItem;
import eu.ralravik.javalib.mvp.actionbar.view.ActionBarFiller;
import eu.ralravik.javalib.mvp.utils.ViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The settings screen of the side menu: default sport, event order, odds, push, and the links to
 * sport order, notification settings, login or profile and the contact form.
 */
public class SettingsActivity extends LsFragmentActivity {

	/**
	 * Created once in onCreate and kept; refresh only swaps its items, so it has to exist before
	 * the first onResume.
	 */
	private CustomListView.Adapter<DataAdapter.AdapterItem> adapter;

	@Override
	public boolean actionBarAccessPermitted(Object argument) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The left action-bar button closes the screen, and every other action-bar button is
		// hidden.
		getActionBarFiller()
				.setTitle(Translate.get("TRANS_PORTABLE_SETTINGS")).setSubTitle("")
				.setBackground(ActionBarActivityConfig.SETTINGS)
				.getButtonsManager().setLeftButtonListener(new ViewListener.OnClickListener() {
					@Override
					public void onClick(int buttonId) {
						finish();
					}
				})
				.setButtonState(ActionBarFiller.ButtonState.HIDE_ALL);
		setContentView(R.layout.settings_sport_notifications);
		ListView listView = (ListView) findViewById(R.id.push_notifications_listview);
		// Lets widgets inside the rows take focus and handle touches of their own, instead of the
		// whole row taking them.
		listView.setItemsCanFocus(true);
		// The view type count equals the number of SettingsListviewItems view types, so the list
		// keeps a separate recycling pool for each kind of row.
		adapter = new CustomListView.Adapter<>(this, new ArrayList<DataAdapter.AdapterItem>(), SettingsListviewItems.ViewTypes.values().length);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items that are not SelectItem rows, such as the header or the spacer, do nothing
				// on a row click here.
				DataAdapter.AdapterItem item = adapter.getItem(position);
				if (item instanceof SelectItem) {
					((SelectItem) item).getOnClickListener().onClick(view);
				}
			}
		});
	}

	/**
	 * The rows are rebuilt on every resume, so the login row follows a login or logout done on
	 * another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	private void refresh() {
		// setItems replaces all rows at once, and notifyDataSetChanged then makes the list redraw
		// them with their current values.
		adapter.setItems(getListItems());
		adapter.notifyDataSetChanged();
	}

	private List<DataAdapter.AdapterItem> getListItems() {
		List<DataAdapter.AdapterItem> list = new ArrayList<>();
		// The spacer and header ids 999 and 1000 stay apart from the setting rows' ids 1 to 9.
		list.add(SettingsListviewItems.makeEmptyRow(getApplicationContext(), 999));
		list.add(SettingsListviewItems.makeHeader(1000, Translate.get("TRANS_PORTABLE_SETTINGS")));

		// Sorts a copy by menu name with the locale collator, so the dialog lists sports
		// alphabetically for the user's language while the source collection keeps its order.
		final List<Sport> sports = new ArrayList<>(Sports.getAllowedSports());
		Collections.sort(sports, new Comparator<Sport>() {
			@Override
			public int compare(Sport lhs, Sport rhs) {
				return Common.getCollator().compare(lhs.getMenuName(), rhs.getMenuName());
			}
		});
		final String[] sportNames = new String[sports.size()];
		// Stays -1 when the stored default sport is not among the allowed sports; the row then
		// shows an empty value, and the dialog opens with no item checked.
		int selectedSport = -1;
		for (int i = 0; i < sports.size(); i++) {
			sportNames[i] = sports.get(i).getMenuName();
			if (sports.get(i).getId() == Settings.getInt(Settings.Keys.DEFAULT_SPORT)) selectedSport = i;
		}
		list.add(makeChoiceItem(1, "TRANS_PORTABLE_SETTINGS_DEFAULT_SPORT", sportNames, selectedSport, new ChoiceListener() {
			@Override
			public void onChosen(int which) {
				// which indexes the sorted list, so this same list maps the picked row back to its
				// sport id.
				Settings.setInt(Settings.Keys.DEFAULT_SPORT, sports.get(which).getId());
			}
		}));

		final SortByTypes[] sortTypes = SortByTypes.values();
		String[] sortNames = new String[sortTypes.length];
		for (int i = 0; i < sortTypes.length; i++) sortNames[i] = sortTypes[i].getLabel();
		// The ordinal works as the dialog index because the names were built in values() order.
		list.add(makeChoiceItem(2, "TRANS_PORTABLE_SETTINGS_EVENTS_SORT", sortNames, SortByTypes.getSelected().ordinal(), new ChoiceListener() {
			@Override
			public void onChosen(int which) {
				sortTypes[which].setSelected();
				EventListEntity.restoreAll();
			}
		}));

		final List<OddsFormater.Format> formats = OddsFormater.Format.getSortedFormats();
		String[] formatNames = new String[formats.size()];
		for (int i = 0; i < formats.size(); i++) formatNames[i] = formats.get(i).getNameWithExample();
		OddsFormater.Format format = OddsFormater.Format.getByIdent(Settings.getString(Settings.Keys.ODDS_FORMAT));
		// indexOf gives -1 when the stored ident matches no format in the sorted list, and that
		// leaves the row value empty.
		list.add(makeChoiceItem(3, "TRANS_PORTABLE_SETTINGS_ODDS_FORMAT", formatNames, formats.indexOf(format), new ChoiceListener() {
			@Override
			public void onChosen(int which) {
				// The ident is written before App.loadOddsFormat is called, so that call runs with
				// the new value already in Settings.
				Settings.setString(Settings.Keys.ODDS_FORMAT, formats.get(which).getIdent());
				App.loadOddsFormat();
				EventListEntity.restoreAll();
			}
		}));

		// Check rows read their state from Settings each time isChecked is called, so a toggle
		// does not need to go through refresh.
		list.add(makeCheckItem(4, "TRANS_PORTABLE_SETTINGS_ODDS_IN_LIST", Settings.Keys.ODDS_IN_LIST));
		list.add(makeCheckItem(5, "TRANS_PORTABLE_SETTINGS_PUSH_ENABLED", Settings.Keys.PUSH_ENABLED));

		list.add(makeLinkItem(6, Translate.get("TRANS_PORTABLE_SETTINGS_POPULAR_SPORTS_ORDER"), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSportSettings(SportSortActivity.class, SportSettingsDataHolderFactory.SettingsTypes.SORT);
			}
		}));
		list.add(makeLinkItem(7, Translate.get("TRANS_NOTIFICATION_SETTINGS_NOTIFICATION_SETTINGS"), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSportSettings(SettingsSportNotificationsActivity.class, SportSettingsDataHolderFactory.SettingsTypes.NOTIFICATIONS);
			}
		}));
		// Read once per rebuild and captured by the click handler, so the handler opens the
		// profile or the login screen as the state was when the rows were built, until the next
		// resume.
		final boolean loggedIn = User.getInstance().loggedIn();
		list.add(makeLinkItem(8, Translate.get(loggedIn ? "TRANS_PORTABLE_SETTINGS_LOGIN_PROFILE" : "TRANS_USER_LOGIN"),
				loggedIn ? User.getInstance().getDisplayName() : "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(SettingsActivity.this, loggedIn ? UserProfileActivity.class : LoginActivity.class));
					}
				}));
		list.add(makeLinkItem(9, Translate.get("TRANS_PORTABLE_SETTINGS_CONTACT_FORM"), "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showContactForm();
			}
		}));
		return list;
	}

	private void startSportSettings(Class<?> activity, SportSettingsDataHolderFactory.SettingsTypes type) {
		Intent intent = new Intent(this, activity);
		// Enums are Serializable, so this call uses the Serializable overload of putExtra.
		intent.putExtra("ATTRIBUTE_SETTING_TYPE", type);
		startActivity(intent);
	}

	private interface ChoiceListener {
		void onChosen(int which);
	}

	/**
	 * A row showing the current choice; a click opens a single-choice dialog, and a choice is
	 * stored and shown at once.
	 */
	private SelectItem makeChoiceItem(long id, String labelKey, final String[] names, final int selected, final ChoiceListener listener) {
		final String label = Translate.get(labelKey);
		// When selected is -1 the row shows an empty value; otherwise it shows names[selected].
		return makeLinkItem(id, label, selected == -1 ? "" : names[selected], new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialogBuilderCompat.create(SettingsActivity.this).setTitle(label)
						.setSingleChoiceItems(names, selected, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The listener stores the choice before refresh rebuilds the rows,
								// so the rebuilt row reads and shows the new value.
								listener.onChosen(which);
								dialog.dismiss();
								refresh();
							}
						}).show();
			}
		});
	}

	private SelectItem makeLinkItem(long id, String label, String selectedLabel, View.OnClickListener listener) {
		return new SelectItem(id, label, selectedLabel, listener);
	}

	private SettingsListviewItems.CheckItem makeCheckItem(final long id, final String labelKey, final Settings.Keys key) {
		return new SettingsListviewItems.CheckItem() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public String getName() {
				// Translated on every call rather than once when the row is built.
				return Translate.get(labelKey);
			}

			@Override
			public boolean isChecked() {
				return Settings.getBool(key);
			}

			@Override
			public void onCheckedChanged(boolean newCheckedValue) {
				// The new value is stored before the push check, so the push side sees the updated
				// setting.
				Settings.setBool(key, newCheckedValue);
				// Push on/off (un)subscribes the channels at the push server.
				if (key == Settings.Keys.PUSH_ENABLED) PushFactory.enableChanged();
			}
		};
	}

	/**
	 * Asks for the message and an optional reply email, then sends the form.
	 */
	private void showContactForm() {
		// Stacks the message field above the email field in one vertical layout, which becomes the
		// dialog body.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText message = new EditText(this);
		message.setMinLines(3);
		final EditText email = new EditText(this);
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		// Pre-filled with the last used address, so the user does not have to type it again.
		email.setText(Settings.getString(Settings.Keys.LAST_USED_EMAIL));
		layout.addView(message);
		layout.addView(email);
		AlertDialog.Builder builder = AlertDialogBuilderCompat.create(this);
		builder.setTitle(Translate.get("TRANS_PORTABLE_SETTINGS_CONTACT_FORM")).setView(layout)
				.setPositiveButton(Translate.get("TRANS_PORTABLE_SETTINGS_CONTACT_FORM_SEND"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both texts are read only when Send is pressed and are passed on as
						// typed, even when empty.
						ContactFormSender.sendForm(SettingsActivity.this, message.getText().toString(), email.getText().toString());
					}
				})
				.setNegativeButton(Translate.get("TRANS_CANCEL"), null).show();
	}
}
