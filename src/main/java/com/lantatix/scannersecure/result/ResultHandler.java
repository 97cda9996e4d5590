package com.lantatix.scannersecure.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * What ResultHandlerFactory makes for a scan: it holds the scan and tells what to show of it.
 */
public abstract class ResultHandler {

  protected final Activity activity;
  protected final ParsedResult result;
  protected final Result rawResult;

  ResultHandler(Activity activity, ParsedResult result) {
    // Handlers built this way have a null rawResult.
    this(activity, result, null);
  }

  ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
    this.activity = activity;
    this.result = result;
    this.rawResult = rawResult;
  }

  /**
   * The parsed result's display text, which ResultatActivity shows as selectable text.
   */
  public CharSequence getDisplayContents() {
    return result.getDisplayResult();
  }
}
