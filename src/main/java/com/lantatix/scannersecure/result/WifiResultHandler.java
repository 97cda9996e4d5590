/*
 * Package-private constructor only forwards activity and parsed result to ResultHandler, leaving
 * the raw scan null.
 */
package com.lantatix.scannersecure.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

final class WifiResultHandler extends ResultHandler {

  WifiResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }
}
