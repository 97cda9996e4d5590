/*
 * Provides a static list of device model strings, filled once by the static initializer when the
 * class is first loaded.
 */
package com.lantatix.scannersecure.camera;

import java.util.ArrayList;
import java.util.Collection;

public class DeviceHelper {
	/**
	 * Backed by an ArrayList, so a contains() check is a linear, case-sensitive comparison of
	 * whole model strings.
	 */
	public static final Collection<String> DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES;
	static {
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES = new ArrayList<String>();
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("GT-I9100");
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("GT-I9100T");
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("GT-I9210T");
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("GT-I9210T");
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("GT-I9100M");
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("GT-I9108");
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("GT-I9100P");
		DISABLE_CONTINUOUS_FOCUS_FOR_DEVICES.add("SPH-D710");
	}
}
