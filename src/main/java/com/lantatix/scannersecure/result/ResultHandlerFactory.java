/*
 * Turns a raw ZXing decode result into a handler for its content type. makeResultHandler parses
 * the result with ResultParser, then switches on the parsed type to pick a handler class. The
 * class keeps no state and cannot be instantiated.
 */
package com.lantatix.scannersecure.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

public final class ResultHandlerFactory {

  private ResultHandlerFactory() {
  }

  /**
   * The product, ISBN and fallback text handlers also receive the raw Result; every other handler
   * gets only the parsed one.
   */
  public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
    ParsedResult result = parseResult(rawResult);
    switch (result.getType()) {
    case ADDRESSBOOK:
      return new AddressBookResultHandler(activity, result);
    case EMAIL_ADDRESS:
      return new EmailAddressResultHandler(activity, result);
    case PRODUCT:
      return new ProductResultHandler(activity, result, rawResult);
    case URI:
      return new URIResultHandler(activity, result);
    case GEO:
      return new GeoResultHandler(activity, result);
    case TEL:
      return new TelResultHandler(activity, result);
    case SMS:
      return new SMSResultHandler(activity, result);
    case CALENDAR:
      return new CalendarResultHandler(activity, result);
    case WIFI:
      return new WifiResultHandler(activity, result);
    case ISBN:
      return new ISBNResultHandler(activity, result, rawResult);
    // Any parsed type not listed above, such as plain text, falls back to the text handler.
    default:
      return new TextResultHandler(activity, result, rawResult);
    }
  }

  private static ParsedResult parseResult(Result rawResult) {
    return ResultParser.parseResult(rawResult);
  }

}
