package com.lantatix.scannersecure.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Activity whose whole screen is one fragment.
 */
public class BaseFragmentWraperActivity extends FragmentActivity {

	/**
	 * Shows the fragment as the screen's content, in place of the one shown before.
	 */
	protected void setFragment(Fragment fragment) {
		// android.R.id.content is the activity's root content frame, so the fragment fills the
		// whole screen.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}
}
