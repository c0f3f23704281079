/*
 * Runnable that OrientationSensors posts to the UI thread when no tilt sensor can be registered.
 * It builds and shows a dialog on the current activity saying that play is impossible.
 */
package com.solrania.shakytower.tilt;

import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.utils.DialogUtils;

final class NoSensorAlert implements Runnable {
  final OrientationSensors owner;
  NoSensorAlert(final OrientationSensors owner) {
    this.owner = owner;
  }
  @Override
  public final void run() {
	    DialogUtils.showDialog(DialogUtils.createDialog(STActivity.getActivity(), 
	    		"No sensor!",	    
	    		"Sorry, ShakyTower cannot find orientation sensor. Playing will be impossible :(" +
	    		" If the problem is persistent please report it to support@mail.example, " +
	    		"thank you."));
  }
}
