/*
 * enable() registers an accelerometer listener and disable() drops it. Each reading that is not
 * flat becomes a quarter-turn count, and subclasses hear onProposedRotationChanged only when that
 * count differs from the last one. enable() also records the display's rotation for subclasses to
 * compare against.
 */
package com.lantatix.scannersecure.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

/**
 * Turns accelerometer readings into a proposed rotation, 0 to 3 quarter turns counter-clockwise
 * from the device held upright.
 */
public abstract class WindowOrientationListener {

  private final SensorManager mSensorManager;
  private final Sensor mSensor;
  private final WindowManager mWindowManager;
  /**
   * -1 means no proposal yet, so the first usable reading always reaches the callback; enable()
   * resets it for the same reason.
   */
  private int mProposedRotation = -1;

  /**
   * The display's rotation (Surface.ROTATION_0 to ROTATION_270), read by enable().
   */
  protected int mCurrentRotation;

  private final SensorEventListener mSensorListener = new SensorEventListener() {

    @Override
    public void onSensorChanged(SensorEvent event) {
      float x = event.values[0];
      float y = event.values[1];
      float z = event.values[2];
      // Lying flat, gravity is mostly along z and no rotation is proposed.
      if (z * z > x * x + y * y) {
        return;
      }
      // atan2(x, y) gives the tilt in degrees, which is rounded to quarter turns; +4 then % 4 maps
      // negatives into 0 to 3. E.g. x=0, y=9.8 gives 0; x=9.8, y=0 gives 90 degrees and 1; x=-9.8
      // gives -90 degrees, so -1+4 and then 3.
      int rotation = (Math.round((float) Math.toDegrees(Math.atan2(x, y)) / 90f) + 4) % 4;
      if (rotation != mProposedRotation) {
        mProposedRotation = rotation;
        onProposedRotationChanged(rotation);
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  public WindowOrientationListener(Context context) {
    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
  }

  public void enable() {
    mCurrentRotation = mWindowManager.getDefaultDisplay().getRotation();
    mProposedRotation = -1;
    mSensorManager.registerListener(mSensorListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
  }

  public void disable() {
    mSensorManager.unregisterListener(mSensorListener);
  }

  public abstract void onProposedRotationChanged(int rotation);
}
