/*
 * Screen that hosts a HistoryListFragment, handing it to the base wrapper activity's setFragment
 * after the standard creation steps.
 */
package com.lantatix.scannersecure.history;

import android.os.Bundle;

import com.lantatix.scannersecure.base.BaseFragmentWraperActivity;

/**
 * Activity that displays scan history.
 */
public final class HistoryActivity extends BaseFragmentWraperActivity {

	private static final String TAG = HistoryActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFragment(new HistoryListFragment());
	}
}
