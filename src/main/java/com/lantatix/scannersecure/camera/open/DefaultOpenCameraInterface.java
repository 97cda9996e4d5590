/*
 * Obtains a camera through Camera.open(), which opens the first back-facing camera or returns
 * null.
 */
package com.lantatix.scannersecure.camera.open;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

	@Override
	public Camera open() {
		return Camera.open();
	}
}
