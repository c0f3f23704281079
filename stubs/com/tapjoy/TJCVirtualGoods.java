// Stand-in for the Tapjoy SDK (an ad and offer service): its virtual-goods store screen, which never
// opens here; y is the open store screen, if any.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

public class TJCVirtualGoods extends Activity {
	public static Activity y;
	public static UserAccount userAccount;
	public static Context context;
}
