/*
 * Holds the points id, tap points and currency name in memory. Tap points and currency name are
 * also persisted to the private preferences file TJCPrefsFile, while the points id lives only in
 * this object.
 */
package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserAccount
{
  private String pointsId;
  private int tapPoints = 0;
  private String currencyName;

  public final void saveTapPoints(int paramInt, Context paramContext)
  {
    // The in-memory value is updated before the write, so it stays current even if the commit
    // fails.
    this.tapPoints = paramInt;
	  SharedPreferences whatever = paramContext.getSharedPreferences("TJCPrefsFile", 0);
	  SharedPreferences.Editor any = whatever.edit();
	  any.putInt("tapPoints", paramInt);
	  // commit writes synchronously, so the value is stored by the time the method returns.
	  any.commit();
  }

  public final void saveCurrencyName(String paramString, Context paramContext)
  {
    this.currencyName = paramString;
	  SharedPreferences whatever = paramContext.getSharedPreferences("TJCPrefsFile", 0);
	  SharedPreferences.Editor any = whatever.edit();
	  any.putString("currencyName", paramString);
	  any.commit();
  }

  public final String getPointsId()
  {
    return this.pointsId;
  }

  public final void setPointsId(String paramString)
  {
    this.pointsId = paramString;
  }
}
