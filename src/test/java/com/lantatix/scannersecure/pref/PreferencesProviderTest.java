/*
 * Checks that the application preference accessors report their defaults on untouched preferences
 * and then return what their setters stored, with the Acra switch read straight from the default
 * shared preferences.
 */
package com.lantatix.scannersecure.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesProviderTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void defaultsThenStoredValues() {
    // These defaults hold only because nothing has been written yet in this test: counts start at
    // zero, the flashlight is off and its tooltip is shown.
    assertEquals(0, PreferencesProvider.Application.getStartCount(context));
    assertEquals(0, PreferencesProvider.Application.getVersionCode(context));
    assertFalse(PreferencesProvider.Application.isFlashlightEnabled(context));
    assertTrue(PreferencesProvider.Application.showFlashlightTooltip(context));

    PreferencesProvider.Application.setStartCount(context, 3);
    PreferencesProvider.Application.setVersionCode(context, 7);
    PreferencesProvider.Application.setFlashlightEnabled(context, true);
    PreferencesProvider.Application.hideFlashlightTooltip(context);
    PreferencesProvider.Acra.setEnabled(context, true);

    assertEquals(3, PreferencesProvider.Application.getStartCount(context));
    assertEquals(7, PreferencesProvider.Application.getVersionCode(context));
    assertTrue(PreferencesProvider.Application.isFlashlightEnabled(context));
    assertFalse(PreferencesProvider.Application.showFlashlightTooltip(context));
    // The Acra setter must write the default shared preferences under the key "acra.enable", or
    // this raw read falls back to false.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("acra.enable", false));
  }
}
