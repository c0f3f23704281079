package syvino.entities.apps;

/**
 * A thumbs rating: positive is up, negative is down, 0 is none.
 */
public final class AppRating
{
	private final short thumbs;

	public AppRating(short thumbs)
	{
		this.thumbs = thumbs;
	}

	public final boolean isThumbsUp()
	{
		return thumbs > 0;
	}

	public final boolean isThumbsDown()
	{
		return thumbs < 0;
	}
}
