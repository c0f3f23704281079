package com.solrania.shakytower.full;

import android.app.Application;
import android.util.Log;

import com.zalnonor.wasabi.WasabiApi;

/**
 * The java-side entry point to the application.
 * The android application system creates and manages this object
 * automatically for the lifetime of the application.
 */
public final class STApplication extends Application {
  @Override
  public final void onCreate() {
    super.onCreate();
    Log.i("ShakyTower", "onCreate");
    // This runs before any activity starts. The application context lives for the whole process,
    // so no activity is held by this call.
    WasabiApi.init(this.getApplicationContext());
  }
}
