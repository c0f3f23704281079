/*
 * Lists the kinds of tower piece, each with a numeric id and, for some, a mass and base colour.
 * The two-argument form leaves the colour at 0, 0, 0 and the one-argument form also leaves mass at
 * 0. fromId maps stored ids back to constants, and toString gives a display label.
 */
package com.solrania.shakytower.bricks;

public enum BrickType {
	AEROGEL(1, 95),
	BALL(2, 220, 220, 220, 114),
	BALLOON(3, 255, 20, 20, 378),
	BOMB(4, 242, 56, 0, 362),
	BLOWABLE(5),
	DEAD(6),
	DEAD_BALL(7, 255, 0, 0, 107),
	DECRESCENT(8, 0),
	FIDGET(9, 98, 111, 192, 284),
	FIXED(10),
	FIXED_SLIPPERY(11),
	FLICKER(12, 0),
	FREEZING_CHECKPOINT(13),
	GLUE(14, 255, 139, 10, 100),
	GROUND(15),
	GYRO(16, 95),
	ICE(17, 207, 221, 230, 361),
	KEY(18),
	LOCK(19),
	/**
	 * Ids do not follow declaration order: MARBLE has 25 between 19 and 20, so lookups must go by
	 * id, not ordinal.
	 */
	MARBLE(25, 114),
	MERCURY(20, 98),
	NORMAL_CHECKPOINT(21),
	NORMAL(22, 124, 198, 82, 95),
	RUBBER(23, 226, 224, 72, 99),
	WHEEL(24, 314),
	FIXED_BALL(26),
	FREEZED_CHECKPOINT(27);
	
	private final int id;
    private final int mass;
    private final int red;
    private final int green;
    private final int blue;
    private final boolean hasParams;
    
	private BrickType(final int id, final int red, final int green, final int blue, final int mass) {
		this.id = id;
		this.hasParams = true;
		this.mass = mass;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	private BrickType(final int id, final int mass) {
		this.id = id;
		this.hasParams = true;
		this.mass = mass;
		this.red = 0;
		this.green = 0;
		this.blue = 0;
	}
	
	private BrickType(final int id) {
		this.id = id;
		this.hasParams = false;
		this.mass = 0;
		this.red = 0;
		this.green = 0;
		this.blue = 0;
	}

	public final int getMass() {
		return this.mass;
	}
	
	/**
	 * Linear scan over all values; ids 1 to 27 each occur once, so at most one matches, and an
	 * unknown id returns null.
	 */
	public static BrickType fromId(final int id) {
        BrickType result = null;
        for (final BrickType brickType : values()) {
            if (brickType.id == id) {
                result = brickType;
                break;
            }
        }
        return result;
	}
	
    @Override
    public final String toString() {
        final String value = super.toString();
        return value.substring(0, 1).toUpperCase() +
               value.substring(1).toLowerCase().replace('_', ' ');
    }
    
	public final int getRed() {
		return this.red;
	}
	
	public final int getGreen() {
		return this.green;
	}

	public final int getBlue() {
		return this.blue;
	}
}
