/*
 * No-op exposure implementation that leaves the camera parameters unchanged whatever the light
 * state.
 */
package com.lantatix.scannersecure.camera.exposure;

import android.hardware.Camera;

public final class DefaultExposureInterface implements ExposureInterface {

	@Override
	public void setExposure(Camera.Parameters parameters, boolean lightOn) {

	}

}
