/*
 * Produces a colour-inverted copy of a bitmap and leaves the source bitmap unchanged.
 */
package com.lantatix.scannersecure.tools;

import android.graphics.Bitmap;

public class ImageTools {
	private static final int RGB_MASK = 0xFFFFFF;

	//Invert bitmap colors
	public static Bitmap invert(Bitmap origin){
		// The copy is mutable ARGB_8888, so setPixel is allowed on it.
		Bitmap result = origin.copy(Bitmap.Config.ARGB_8888, true);
		
		int cx = origin.getWidth();
		int cy = origin.getHeight();

		for (int iX = 0; iX < cx; iX ++){
			for (int iY = 0; iY < cy; iY ++){			
				// For example, XOR with the mask turns 0xFF102030 into 0xFFEFDFCF.
				int argb = result.getPixel(iX, iY);
				
				//Invert only RGB but not alpha
				argb ^= RGB_MASK;
				
				result.setPixel(iX, iY, argb);
			}
		}
		
		return result;
	}	
}
