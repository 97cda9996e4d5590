/*
 * Drives the rotation listener with fake accelerometer readings through Robolectric's sensor
 * manager shadow and records each rotation it reports. It checks that the dev activity holds a
 * sensor listener only while resumed, that readings map to rotations 0 to 3, that disabling
 * unregisters, and that a display already turned by 90 degrees shifts the reported values.
 */
package com.lantatix.scannersecure.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.lantatix.scannersecure.dev.DevActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RotationTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final ShadowSensorManager sensors =
      shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
  private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
  private final List<Integer> rotations = new ArrayList<Integer>();

  {
    // Registers the fake accelerometer so there is a sensor to subscribe to; every event sent
    // below comes from it.
    sensors.addSensor(accelerometer);
  }

  /**
   * Each listener built here appends every reported rotation to the shared list the tests compare
   * against.
   */
  private RotationListener listener() {
    return new RotationListener(context, new RotationListener.RotationChangeListener() {
      @Override
      public void onRotationChanged(int rotation) {
        rotations.add(rotation);
      }
    });
  }

  private void send(float x, float y, float z) {
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(accelerometer).setValues(new float[] { x, y, z }).build());
  }

  @Test
  public void devActivityListensOnlyWhileResumed() {
    ActivityController<DevActivity> controller = Robolectric.buildActivity(DevActivity.class).setup();
    assertEquals(1, sensors.getListeners().size());
    controller.pause();
    assertTrue(sensors.getListeners().isEmpty());
  }

  @Test
  public void readingsBecomeProposedRotations() {
    RotationListener listener = listener();
    listener.enable();
    send(0, 9.8f, 0);
    send(0, 9.7f, 0.5f);
    send(9.8f, 0, 0);
    send(0, 0, 9.8f);
    send(0, -9.8f, 0);
    send(-9.8f, 0, 1);
    // Six readings must yield exactly four callbacks, 0, 1, 2 and 3 in that order, so two of the
    // readings must produce no callback.
    assertEquals(List.of(0, 1, 2, 3), rotations);
    listener.disable();
    assertTrue(sensors.getListeners().isEmpty());
  }

  @Test
  public void correctsByTheCurrentRotation() {
    shadowOf(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay())
        .setRotation(Surface.ROTATION_90);
    RotationListener listener = listener();
    listener.enable();
    // With the display at Surface.ROTATION_90, raw rotations 0, 2 and 1 are corrected to 1, 3 and
    // 0.
    assertEquals(1, listener.correctRotation(0));
    assertEquals(3, listener.correctRotation(2));
    assertEquals(0, listener.correctRotation(1));
    send(9.8f, 0, 0);
    // The side reading reported as 1 on an unturned display now comes out as 0, matching
    // correctRotation(1).
    assertEquals(List.of(0), rotations);
  }
}
