/*
 * An incident that carries only the type id it was built with.
 */
package eu.ralravik.javalib.data.event.lineup;

public class IncidentImpl implements Incident {

	private final int id;

	public IncidentImpl(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}
}
