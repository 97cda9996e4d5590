/*
 * Passes activity and parsed result up unchanged, with no raw scan; all behaviour is
 * ResultHandler's.
 */
package com.lantatix.scannersecure.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

final class EmailAddressResultHandler extends ResultHandler {

  EmailAddressResultHandler(Activity activity, ParsedResult result) {
    super(activity, result);
  }
}
