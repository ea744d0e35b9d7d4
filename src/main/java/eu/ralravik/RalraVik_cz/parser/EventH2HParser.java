/*
 * Builds the head-to-head lists of an event from a stream of identifier/value pairs and stores
 * them on the event's H2H DataModel. startFeed resets the working fields, parse sends each
 * recognised key to a tab, group header, apology line or a field of the pending match row, endRow
 * appends that row to the current tab's list, and endFeed publishes the per-tab lists and the
 * menu. All state between calls lives in the DataModel's parsed* fields, so startFeed must run
 * before parse, endRow and endFeed.
 */
package eu.ralravik.RalraVik_cz.parser;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.event.h2h.ApologyRow;
import eu.ralravik.RalraVik_cz.data.event.h2h.DataModel;
import eu.ralravik.RalraVik_cz.data.event.h2h.HeaderRow;
import eu.ralravik.RalraVik_cz.data.event.h2h.Participant;
import eu.ralravik.RalraVik_cz.view.fragment.detail.TabFragment;
import eu.ralravik.javalib.tabMenu.Menu;
import eu.ralravik.javalib.tabMenu.MenuFactory;
import eu.ralravik.javalib.tabMenu.TabFactory;
import eu.ralravik.javalib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class EventH2HParser {

	/**
	 * Each constant pairs a feed identifier with the role its value plays in parse.
	 */
	private static enum ParsedKeys{
		TAB_NAME("KA"),
		GROUP_LABEL("KB"),
		START_TIME("KC"),
		SURFACE_CODE("KD"),
		SURFACE_NAME("KE"),
		EVENT_NAME("KF"),
		COUNTRY_ID("KG"),
		COUNTRY_NAME("KH"),
		EVENT_ACRONYM("KI"),
		HOME_PARTICIPANT("KJ"),
		AWAY_PARTICIPANT("KK"),
		CURRENT_RESULT("KL"),
		FT_RESULT("KM"),
		WL_ICON_TYPE("KN"),
		APOLOGY("KO"),
		EVENT_ID("KP");

		private String ident;

        private ParsedKeys(String ident){
            this.ident = ident;
        }


		/**
		 * Linear scan over the constants; an unknown identifier yields null, which parse treats as
		 * a key to skip.
		 */
		public static ParsedKeys getByIdent(String ident){
			for(ParsedKeys key : ParsedKeys.values()){
				if(key.ident.equals(ident)){
					return key;
				}
			}
			return null;
		}

	
	}

	/**
	 * parse depends on parsedDataMenuList being non-null when a TAB_NAME arrives, and the fresh
	 * parsedDataList lets items be collected even if the feed has no tabs.
	 */
	public static void startFeed(EventModel model){
		model.getH2hModel().parsedDataList = new ArrayList<>();
		model.getH2hModel().parsedDataMenuList = new HashMap<>();
		model.getH2hModel().parsedRow = null;
		model.getH2hModel().parsedMenu = null;
		model.getH2hModel().parsedMenuTab = null;
	}
	
	public static void endFeed(EventModel model){
		// With no tabs, every item sits in the list made by startFeed; it is stored under a null
		// tab key so the published map always has an entry.
		if(model.getH2hModel().parsedDataMenuList.isEmpty()){
			model.getH2hModel().parsedDataMenuList.put(null, model.getH2hModel().parsedDataList);
		}
		model.getH2hModel().updateDataProvider(model.getH2hModel().parsedDataMenuList);
        // Stays null when no non-empty TAB_NAME was parsed.
        model.getH2hModel().menu = model.getH2hModel().parsedMenu;
	}
	
	/**
	 * Clearing parsedRow makes the next field key start a fresh Row through getRowOrNew.
	 */
	public static void endRow(EventModel model) {
		if(model.getH2hModel().parsedRow != null){
			addItemToActualTab(model.getH2hModel(), model.getH2hModel().parsedRow);
		}
		model.getH2hModel().parsedRow = null;
	}
	
	public static void parse(String ident, String value, EventModel model ) {
		ParsedKeys key = ParsedKeys.getByIdent(ident);
		
		if(key != null){
			switch (key) {
			case TAB_NAME:
				// An empty tab name is ignored, so later items keep going to the previous tab's
				// list.
				if(!"".equals(value)){
					model.getH2hModel().parsedMenuTab = TabFactory.make(value);
					getMenuOrNew(model.getH2hModel()).addTab(model.getH2hModel().parsedMenuTab);
					// Each tab gets its own list, and later items land in it because
					// addItemToActualTab writes to parsedDataList.
					model.getH2hModel().parsedDataList = new ArrayList<>();
					model.getH2hModel().parsedDataMenuList.put(model.getH2hModel().parsedMenuTab, model.getH2hModel().parsedDataList);
					model.getH2hModel().parsedCurrentTabTitle = value;
				}
				break;
			case GROUP_LABEL:		
					HeaderRow headerRow = new HeaderRow(); 
					headerRow.title = value;
					// Flags the row just before this header as the last of its group before the
					// header is appended.
					setLastRow(model.getH2hModel());
					addItemToActualTab(model.getH2hModel(), headerRow);
					model.getH2hModel().parsedCurrentGroupTitle = value;
				break;
			case START_TIME:
				getRowOrNew(model.getH2hModel()).startTime = NumberUtils.parseIntSafe(value);
				break;
			case SURFACE_CODE:
				getRowOrNew(model.getH2hModel()).surfaceCode = value;
				break;
			case SURFACE_NAME:
				getRowOrNew(model.getH2hModel()).surfaceName = value;
				break;
			case EVENT_NAME:
				getRowOrNew(model.getH2hModel()).eventName = value;
				break;
			case COUNTRY_ID:
				getRowOrNew(model.getH2hModel()).countryId = NumberUtils.parseIntSafe(value);
				break;
			case COUNTRY_NAME:
				getRowOrNew(model.getH2hModel()).countryName = value;
				break;
			case EVENT_ACRONYM:
				getRowOrNew(model.getH2hModel()).eventAcronym = value;
				break;
			case EVENT_ID:
				getRowOrNew(model.getH2hModel()).eventId = value;
				break;
			case HOME_PARTICIPANT:
				// An asterisk marks the serving side and is stripped from the name, e.g. "Smith*"
				// gives name "Smith" with serving true.
				boolean hserving = value.contains("*");
				getRowOrNew(model.getH2hModel()).homeParticipant = new Participant(value.replace("*", ""), hserving);
				break;
			case AWAY_PARTICIPANT:
				boolean aserving = value.contains("*");
				getRowOrNew(model.getH2hModel()).awayParticipant = new Participant(value.replace("*", ""), aserving);
				// The row ident is set once the away participant arrives, from the tab and group
				// titles seen so far.
				setIdent(model.getH2hModel());
				break;
			case CURRENT_RESULT:
				getRowOrNew(model.getH2hModel()).currentResult = value;
				break;
			case FT_RESULT:
				getRowOrNew(model.getH2hModel()).ftResult = value;
				break;
			case WL_ICON_TYPE:
				getRowOrNew(model.getH2hModel()).wlIconType = value;
				break;
			// Added straight to the tab list, bypassing parsedRow, so it comes before any row
			// still pending its endRow.
			case APOLOGY:
				ApologyRow apologyRow = new ApologyRow();
				apologyRow.title = value;
				addItemToActualTab(model.getH2hModel(), apologyRow);
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Example: tab "Overall" and group "Last matches" give "Overall_Last matches"; with no tab
	 * title the ident is "_Last matches"; without a group title nothing is set.
	 */
	private static void setIdent(DataModel dataModel){
		if(dataModel != null && dataModel.parsedCurrentGroupTitle != null){
			String ident = (dataModel.parsedCurrentTabTitle != null) ? dataModel.parsedCurrentTabTitle : "";
			ident += "_" + dataModel.parsedCurrentGroupTitle;
			getRowOrNew(dataModel).ident = ident;
		}
	}
	
	private static DataModel.Row getRowOrNew(DataModel dataModel) {
		if(dataModel.parsedRow == null){
			 // Row is an inner class, so it is created against this DataModel instance.
			 dataModel.parsedRow = dataModel.new Row();
		}
		return dataModel.parsedRow;
	}

	private static Menu getMenuOrNew(DataModel dataModel) {
		if(dataModel.parsedMenu == null){
			dataModel.parsedMenu = MenuFactory.make();
		}
		return dataModel.parsedMenu;
	}
	
	private static void addItemToActualTab(DataModel dataModel, TabFragment.TabListableInterface row) {
		if(dataModel.parsedDataList != null){
			dataModel.parsedDataList.add(row);
		}
	}
	
	/**
	 * Only a Row can be flagged; if the last item is a header or apology, nothing changes.
	 */
	private static void setLastRow(DataModel dataModel){
		if(dataModel.parsedDataList == null || dataModel.parsedDataList.size() == 0){
			return;
		}
		TabFragment.TabListableInterface lastObject = dataModel.parsedDataList.get( dataModel.parsedDataList.size() - 1 );
		if(lastObject != null && lastObject instanceof DataModel.Row){
			((DataModel.Row) lastObject).lastInGroup = true;
		}
	}
}
