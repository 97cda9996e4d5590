/*
 * Static helpers for starting a store-page intent and for turning density-independent pixels into
 * pixels.
 */
package com.lantatix.scannersecure.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UITools {
	private static final String TAG = UITools.class.getSimpleName();

	// Opens the store page of this application
	public static void openAppOnMarket(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			// Where no app handles market: links, the failure is only logged.
			Logger.w(TAG, anfe.toString());
		}
	}

	public static int fromDipToPx(Context context, int dip) {
		// E.g. 16 dip at density 1.5 gives 24 px, and 3 dip gives 4.5, which rounds to 5.
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
