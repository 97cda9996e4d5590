/*
 * When turned, the first child is measured with the width and height specs swapped, so the layout
 * reports the child's height as its own width. The child is laid out centred, even where it
 * overflows, and turned through its rotation property, either animated or at once. A change of
 * orientation requests a new layout, because a turn between upright and sideways changes the
 * measured size.
 */
package com.lantatix.scannersecure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Shows its one child turned counter-clockwise by the orientation in degrees; at 90 and 270 its
 * width and height are swapped so that the turned child fits.
 */
public class RotateLayout extends ViewGroup implements Rotatable {

  private int mOrientation;

  public RotateLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private boolean isTurned() {
    // Only these exact values swap the sizes; 0, 180 or any other value does not.
    return mOrientation == 90 || mOrientation == 270;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    View child = getChildAt(0);
    if (child == null) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    if (isTurned()) {
      // E.g. a child 200 wide and 100 high at 90 makes this layout 100 wide and 200 high.
      measureChild(child, heightMeasureSpec, widthMeasureSpec);
      setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
          resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
    } else {
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
          resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    View child = getChildAt(0);
    if (child != null) {
      // The child turns about its centre, which is kept at the centre of this layout.
      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      // The offsets can be negative: in that 100 by 200 layout the 200 by 100 child gets left -50
      // and top 50, so its centre sits at (50, 100), the layout's centre.
      int left = (r - l - width) / 2;
      int top = (b - t - height) / 2;
      child.layout(left, top, left + width, top + height);
    }
  }

  @Override
  public void setOrientation(int degrees, boolean animate) {
    int oldDegrees = mOrientation;
    mOrientation = degrees;
    View child = getChildAt(0);
    if (child != null) {
      if (animate) {
        ObjectAnimator.ofFloat(child, "rotation", -oldDegrees, -degrees).start();
      } else {
        ViewHelper.setRotation(child, -degrees);
      }
    }
    requestLayout();
  }
}
