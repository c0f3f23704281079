package com.solrania.shakytower.scenario.utils;

/**
 * Selection class.
 */
public final class Selection {

	private String name;
	private String label;
	private int slot;
	private int id;
	/**
	 * Cleared by select and clearSlot and set only by setSlot, so it tracks whether the current
	 * slot was chosen for the current name.
	 */
	private boolean slotSet = false;

	/**
	 * @return the selected name
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Selects a name and an id and clears the slot.
	 * 
	 * @param levelName
	 * @param selectedId
	 */
	public final void select(final String levelName, final int selectedId) {
		this.name = levelName;
		// Picking a new name resets the slot flag, but getSlot still returns the previous number.
		this.slotSet = false;
		this.id = selectedId;
	}

	/**
	 * @return the selected slot
	 */
	public final int getSlot() {
		return this.slot;
	}

	/**
	 * @param selectedSlot
	 */
	public final void setSlot(final int selectedSlot) {
		this.slot = selectedSlot;
		this.slotSet = true;
	}

	public final void clearSlot() {
		this.slotSet = false;
	}

	/**
	 * @return the label
	 */
	public final String getLabel() {
		return this.label;
	}

	/**
	 * @param label2
	 */
	public final void setLabel(final String label2) {
		this.label = label2;
	}

	public final int getId() {
		return this.id;
	}
}
