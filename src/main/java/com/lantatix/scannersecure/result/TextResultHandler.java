/*
 * Forwards activity, parsed result and raw scan to ResultHandler; the package-private constructor
 * is its only member.
 */
package com.lantatix.scannersecure.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

final class TextResultHandler extends ResultHandler {

  TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    super(activity, result, rawResult);
  }
}
