/*
 * Converts dp to pixels by screen density, rounding half up: 3 dp at density 1.5 gives 4.5 + 0.5,
 * which truncates to 5.
 */
package syvino.common.util;

import android.content.Context;

public final class DisplayUtils
{
	public static int dpToPx(Context context, int dp)
	{
		return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
