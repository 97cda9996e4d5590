/*
 * A FrameLayout whose rotate animates the rotation property of each direct child from the old
 * angle to the new one. The panel itself is not rotated.
 */
package com.lantatix.scannersecure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ObjectAnimator;

public class ButtonPannelView extends FrameLayout implements RotatableView {

  public ButtonPannelView(Context context) {
    this(context, null);
  }

  public ButtonPannelView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void rotate(int oldDegrees, int newDegrees) {

    int count = getChildCount();

    for (int i = 0; i < count; i++) {
      final View child = getChildAt(i);

      // Each child gets its own ObjectAnimator from nineoldandroids, started at once, so all
      // children turn in parallel.
      ObjectAnimator.ofFloat(child, "rotation", oldDegrees, newDegrees).start();
    }
  }
}
