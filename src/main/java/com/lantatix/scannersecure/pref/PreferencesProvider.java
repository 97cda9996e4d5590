/*
 * Static helpers that read and write app settings. The Application group keeps the start count,
 * the stored version code, the flashlight state and whether the flashlight tooltip is shown, all
 * in one private preferences file named by PREFERENCES_KEY. The Acra group writes its flag to the
 * default shared preferences instead. Each setter calls commit(), so the write finishes before the
 * method returns, and the boolean result of commit() is ignored.
 */
package com.lantatix.scannersecure.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferencesProvider {

  public static final String PREFERENCES_KEY = "com.digicode.scanner";
  public static final String PREFERENCES_CHANGED = "preferences_changed";

  public static class Application {

    public static void setStartCount(Context context, int count) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      // Nothing here increments the value; callers read it, add one and write it back.
      settings.edit().putInt("app_start_count", count).commit();
    }

    public static int getStartCount(Context context) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      // Returns 0 when the value was never stored.
      return settings.getInt("app_start_count", 0);
    }

    public static void setVersionCode(Context context, int versionCode) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      settings.edit().putInt("app_version_code", versionCode).commit();
    }

    public static int getVersionCode(Context context) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      // A stored value of 0, the default, means no version code has been saved yet.
      return settings.getInt("app_version_code", 0);
    }

    public static void setFlashlightEnabled(Context context, boolean enabled) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      settings.edit().putBoolean("is_flashlight_enabled", enabled).commit();
    }

    /**
     * The primitive result is autoboxed, so the returned Boolean is never null; it is false if the
     * value was never stored.
     */
    public static Boolean isFlashlightEnabled(Context context) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      return settings.getBoolean("is_flashlight_enabled", false);
    }

    public static Boolean showFlashlightTooltip(Context context) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      // Defaults to true, so the tooltip shows until hideFlashlightTooltip is called.
      return settings.getBoolean("show_flashlight_tooltip", true);
    }

    public static void hideFlashlightTooltip(Context context) {
      SharedPreferences settings = context.getSharedPreferences(PREFERENCES_KEY,
          Context.MODE_PRIVATE);
      settings.edit().putBoolean("show_flashlight_tooltip", false).commit();
    }
  }

  public static class Acra {

    public static void setEnabled(Context context, boolean enabled) {
      // Stored under "acra.enable" in the default preferences, not in the PREFERENCES_KEY file.
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
      sp.edit().putBoolean("acra.enable", enabled).commit();
    }
  }
}
