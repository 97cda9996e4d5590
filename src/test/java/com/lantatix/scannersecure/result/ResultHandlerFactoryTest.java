/*
 * Feeds sample barcode contents through the result handler factory and checks which handler class
 * comes back and that its display text equals ZXing's own parsed display result.
 */
package com.lantatix.scannersecure.result;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import org.junit.Test;

public class ResultHandlerFactoryTest {

  @Test
  public void picksTheHandlerByParsedType() {
    // Each row holds contents, barcode format and expected handler class; the two EAN-13 rows
    // differ only in contents, one expected as an ISBN and the other as a product.
    Object[][] cases = {
        { "http://example.com/a", BarcodeFormat.QR_CODE, URIResultHandler.class },
        { "tel:+15551234", BarcodeFormat.QR_CODE, TelResultHandler.class },
        { "9780306406157", BarcodeFormat.EAN_13, ISBNResultHandler.class },
        { "4006381333931", BarcodeFormat.EAN_13, ProductResultHandler.class },
        { "mailto:a@example.com", BarcodeFormat.QR_CODE, EmailAddressResultHandler.class },
        { "geo:1.5,2.5", BarcodeFormat.QR_CODE, GeoResultHandler.class },
        { "WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE, WifiResultHandler.class },
        { "plain words", BarcodeFormat.QR_CODE, TextResultHandler.class } };
    for (Object[] c : cases) {
      Result result = new Result((String) c[0], null, null, (BarcodeFormat) c[1]);
      // A null activity is passed, so building the handler and reading its display contents must
      // work without one.
      ResultHandler handler = ResultHandlerFactory.makeResultHandler(null, result);
      // The contents serve as the failure message, naming the failing row.
      assertEquals((String) c[0], c[2], handler.getClass());
      assertEquals(ResultParser.parseResult(result).getDisplayResult(), handler.getDisplayContents());
    }
  }
}
