/*
 * Serializable tab identity: an ident string and a title that depends on the sport.
 */
package eu.ralravik.RalraVik_cz.view.fragment.detail;

import eu.ralravik.RalraVik_cz.sportList.Sport;

import java.io.Serializable;

public interface Tab extends Serializable {

	public String getIdent();

	public String getTitle(Sport sport);

}
