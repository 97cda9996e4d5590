/*
 * Abstraction over how a Camera instance is obtained, so the opening strategy can vary.
 */
package com.lantatix.scannersecure.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface {

	Camera open();

}
