/*
 * Player roles, each carrying a numeric id. The ids are not in declaration order, so ordinal
 * cannot stand in for them.
 */
package eu.ralravik.javalib.data.event.lineup;

public enum PlayerType {
	PLAYER(1),
	GOALKEEPER(3),
	EMPTY_PLACEHOLDER(-1),
	OTHERS(2);

	private final int id;

	private PlayerType(int id) {
		this.id = id;
	}

	/**
	 * Scans linearly and stops at the first match, else returns defaultType, e.g. getById(3,
	 * PLAYER) gives GOALKEEPER and getById(7, OTHERS) gives OTHERS.
	 */
	public static PlayerType getById(final int typeId, PlayerType defaultType) {
		PlayerType type = defaultType;
		for (PlayerType playerType : values()) {
			if (playerType.id == typeId) {
				type = playerType;
				break;
			}
		}
		return type;
	}
}
