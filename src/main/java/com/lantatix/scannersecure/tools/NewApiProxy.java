/*
 * Wraps TextView.setTextIsSelectable so callers can invoke it on any API level.
 */
package com.lantatix.scannersecure.tools;

import android.annotation.SuppressLint;
import android.os.Build;
import android.widget.TextView;

@SuppressLint("NewApi")
public class NewApiProxy {
	public static class ProxyView {
		public static void setTextIsSelectable(TextView tv, boolean selectable){
			// Below Honeycomb the call is skipped, so the request has no effect there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    		tv.setTextIsSelectable(selectable);
	        }
		}
	}
	

}
