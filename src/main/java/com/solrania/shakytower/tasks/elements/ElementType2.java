package com.solrania.shakytower.tasks.elements;

/**
 * Kinds of level elements. The id is the byte that names the kind in a level file; the ids number
 * the kinds in alphabetical order from 1, and every level file is written against them.
 */
public enum ElementType2 {
	AEROGEL_BRICK(1),
	ARROW(2),
	ARTIFACT(3),
	BALL(4),
	BALLOON(5),
	BLOWABLE(6),
	BLOWER(7),
	BOMB(8),
	BONUS_STRIP(9),
	BRICKS_PILE(10),
	BRICKTYPE_CHANGER(11),
	BRICK_DISTRIBUTOR(12),
	BRIDGE(13),
	BUTTON(14),
	CAR(15),
	CRAWLER_CHAIN(16),
	DEAD_BALL(17),
	DEAD_POISON(18),
	DEAD_VIRUS(19),
	DECRESCENT_BRICK(20),
	FIDGET_BRICK(21),
	FIXED(22),
	FIXED_BALL(23),
	FIXED_SLIPPERY(24),
	FLICKER_BRICK(25),
	FREEZING_CHECKPOINT(26),
	GLOW_WORM(27),
	GLUE_BRICK(28),
	GYRO_BRICK(29),
	HINGE(30),
	HPLATFORM(31),
	ICE_BRICK(32),
	IDLE_ZONE(33),
	JELLY_BRICK(34),
	KEY(35),
	LIGHT_CIRCULAR(36),
	LIGHT_LINEAR(37),
	LIGHT_SWITCH(38),
	LOCK(39),
	MARBLE(40),
	MERCURY_BRICK(41),
	MODE_CHANGER(42),
	NORMAL_BRICK(43),
	NORMAL_CHECKPOINT(44),
	RING(45),
	RUBBER_BRICK(46),
	SEESAW(47),
	SHOW_UP(48),
	START_POINT(49),
	STRING(50),
	TELEPORT(51),
	VANISHING(52),
	VPLATFORM(53),
	WHEEL_BRICK(54),
	WINDMILL(55);

	private final int id;

	private ElementType2(final int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	/**
	 * Returns null for an id no kind has.
	 */
	public static ElementType2 fromId(final int id) {
		for (ElementType2 type : values()) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}
}
