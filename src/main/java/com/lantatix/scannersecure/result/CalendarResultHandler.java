/*
 * Only forwards activity and parsed result to ResultHandler; rawResult stays null and the display
 * text comes from there.
 */
package com.lantatix.scannersecure.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

final class CalendarResultHandler extends ResultHandler {

  CalendarResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }
}
