/*
 * Contract for adjusting camera parameters' exposure depending on whether the light is on.
 */
package com.lantatix.scannersecure.camera.exposure;

import android.hardware.Camera;

public interface ExposureInterface {

	void setExposure(Camera.Parameters parameters, boolean lightOn);

}
