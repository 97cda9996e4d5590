/*
 * Only forwards activity and parsed result to ResultHandler; rawResult stays null and display text
 * comes from there.
 */
package com.lantatix.scannersecure.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

final class TelResultHandler extends ResultHandler {

  TelResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }
}
