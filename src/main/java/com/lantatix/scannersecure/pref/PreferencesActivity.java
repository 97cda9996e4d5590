package com.lantatix.scannersecure.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.lantatix.scannersecure.R;

/**
 * The settings screen, on the settings file that PreferencesProvider reads.
 */
public class PreferencesActivity extends PreferenceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the preferences are added, so they read and write the PREFERENCES_KEY file.
    getPreferenceManager().setSharedPreferencesName(PreferencesProvider.PREFERENCES_KEY);
    addPreferencesFromResource(R.xml.preferences);
  }
}
