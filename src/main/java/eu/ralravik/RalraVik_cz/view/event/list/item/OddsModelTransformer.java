/*
 * Converts an EventModel into the odds model a list row shows. It copies the betting type,
 * availability, values and changes, maps the winner code, and hides the winning odd for retired or
 * walkover stages. One OddsModelImpl is held and refilled on every transform, so each call returns
 * the same instance and overwrites what the previous call set.
 */
package eu.ralravik.RalraVik_cz.view.event.list.item;

import eu.ralravik.RalraVik_cz.data.EventModel;
import eu.ralravik.RalraVik_cz.data.EventStage;
import eu.ralravik.RalraVik_cz.view.util.ModelTransformer;
import eu.ralravik.javalib.data.event.Odds.OddsModel;
import eu.ralravik.javalib.data.event.Odds.OddsModelImpl;
import eu.ralravik.javalib.data.event.Odds.Outcome;
import eu.ralravik.javalib.data.event.Odds.Type;

public class OddsModelTransformer implements ModelTransformer<EventModel, OddsModel> {
	OddsModelImpl oddsModel = new OddsModelImpl();
	
	/**
	 * Returns null when the winner is not filled, the type is null, or the code is not 1, 2 or 3;
	 * code 3 maps to O_X rather than to a third side.
	 */
	private Outcome getOutcomeWinner(Type type, EventModel model) {
		Outcome outcome = null;
		if (model.oddsWinnerFilled && type != null) {
			switch (model.oddsWinner) {
			case 1:
				outcome = Outcome.O_1;
				break;
			case 2:
				outcome = Outcome.O_2;
				break;
			case 3:
				outcome = Outcome.O_X;
				break;
			}	
		}
		return outcome;
		
	}
	
	@Override
	public void recycle() {
		oddsModel.recycle();
	}

	@Override
	public OddsModel transform(EventModel model) {
		oddsModel.setType(model.oddsBettingType);
		oddsModel.setAvailables(model.oddsOutcomeAvailable);
		oddsModel.setValues(model.oddsOutcomeValue);
		oddsModel.setChanges(model.oddsOutcomeChange);
		oddsModel.setWinner(getOutcomeWinner(model.oddsBettingType,model));
		oddsModel.setShowWinnerOdd(model.stage != EventStage.retired.getId() && model.stage != EventStage.walkover.getId() );
		return oddsModel;
	}
	
	
	
	
}
