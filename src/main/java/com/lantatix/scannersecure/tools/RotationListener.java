/*
 * Forwards rotations proposed by WindowOrientationListener to a RotationChangeListener. Each value
 * is first adjusted against the inherited mCurrentRotation.
 */
package com.lantatix.scannersecure.tools;

import android.content.Context;

public class RotationListener extends WindowOrientationListener {

  private RotationChangeListener mListener;

  public RotationListener(Context context, RotationChangeListener listener) {
    super(context);
    mListener = listener;
  }

  @Override
  public void onProposedRotationChanged(int rotation) {
    // With no listener set, proposed rotations are dropped.
    if (mListener != null) {
      mListener.onRotationChanged(correctRotation(rotation));
    }
  }

  /**
   * When mCurrentRotation is 0 the value passes through unchanged. With mCurrentRotation 3,
   * proposals 0 and 2 become 1 and 3, while 1 becomes 2 and 3 becomes 0.
   */
  public int correctRotation(int rotation) {
    if (mCurrentRotation > 0) {
      // The device is not in its natural rotation, so the proposed rotation is adjusted.
      if (rotation == 0 || rotation == 2) {
        rotation++;
      } else {
        rotation = mCurrentRotation - rotation;
      }
    }
    return rotation;
  }

  public interface RotationChangeListener {
    void onRotationChanged(int rotation);
  }
}
