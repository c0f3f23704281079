package syvino.entities.wasabi;

/**
 * Where the Wasabi page was opened from; the value goes into the page URL as source.
 */
public enum DetailsVisitSourceType
{
	HOOKED_LOGO(1),
	RATING_TAB(2),
	RATING_POPUP(3);

	private final int value;

	private DetailsVisitSourceType(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
}
