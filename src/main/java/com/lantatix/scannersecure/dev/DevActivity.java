/*
 * Development screen that shows a centered text and logs each proposed window rotation reported by
 * an orientation listener. The listener is created in onCreate, enabled in onResume and disabled
 * in onPause, so it listens only between resume and pause.
 */
package com.lantatix.scannersecure.dev;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.lantatix.scannersecure.tools.Logger;
import com.lantatix.scannersecure.tools.WindowOrientationListener;

public class DevActivity extends Activity {
	private TextView mView;
	private RotationListener mRotationListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// TextView that will display the text
		mView = new TextView(this);
		mView.setText("Hello world!");
		mView.setGravity(Gravity.CENTER);

		setContentView(mView);
		mRotationListener = new RotationListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with disable() in onPause; the listener must exist already, which onCreate
		// guarantees before onResume runs.
		mRotationListener.enable();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mRotationListener.disable();
	}

	class RotationListener extends WindowOrientationListener {

		public RotationListener(Context context) {
			super(context);
		}

		@Override
		public void onProposedRotationChanged(int rotation) {
			// Rotation codes count quarter turns and are logged as degrees, for example 1 logs
			// "90" and 3 logs "270"; any value outside 0 to 3 logs nothing.
			switch (rotation) {
			case 0:
				Logger.e("@@@@ onConfigurationChanged", "0");
				break;
			case 1:
				Logger.e("@@@@ onConfigurationChanged", "90");
				break;
			case 2:
				Logger.e("@@@@ onConfigurationChanged", "180");
				break;
			case 3:
				Logger.e("@@@@ onConfigurationChanged", "270");
				break;
			}
		}
	}

}
