/*
 * Checks that inverting a bitmap returns a new image with each colour channel flipped and alpha
 * kept, leaving the source pixels unchanged.
 */
package com.lantatix.scannersecure.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageToolsTest {

  @Test
  public void invertKeepsAlphaAndTheSource() {
    Bitmap source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
    source.setPixel(0, 0, 0x80102030);
    source.setPixel(1, 0, 0xFF000000);
    Bitmap inverted = ImageTools.invert(source);
    // Each channel becomes 255 minus itself: 0x10, 0x20, 0x30 turn into 0xEF, 0xDF, 0xCF, while
    // alpha 0x80 stays.
    assertEquals(0x80EFDFCF, inverted.getPixel(0, 0));
    assertEquals(0xFFFFFFFF, inverted.getPixel(1, 0));
    assertEquals(0x80102030, source.getPixel(0, 0));
  }
}
