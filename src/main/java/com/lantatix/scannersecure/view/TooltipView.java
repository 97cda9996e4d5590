/*
 * A RotateLayout tooltip that docks to a screen edge chosen by the device rotation, with the same
 * edge mapping as RotateMenuView. rotate updates its FrameLayout layout params, then hands a
 * remapped angle to setOrientation. The layout params must be FrameLayout ones, or the cast in
 * rotate fails.
 */
package com.lantatix.scannersecure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantatix.scannersecure.R;
import com.lantatix.scannersecure.tools.UITools;

public class TooltipView extends RotateLayout {

  private static final String TAG = TooltipView.class.getSimpleName();

  private boolean mInitBottomGravity = true;

  private int mScreenWidth;
  private int mScreenHeight;
  private int mStatusBarHeight;
  private int mAngle;

  /**
   * Resolved from resources when fields are initialised, after the superclass constructor and
   * before the rest of this constructor runs.
   */
  private int mMargin = getResources().getDimensionPixelSize(R.dimen.tooltip_margin);

  public TooltipView(Context context) {
    this(context, null);
  }

  public TooltipView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The status bar height is fixed at 25 dip, converted to pixels.
    mStatusBarHeight = UITools.fromDipToPx(context, 25);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  /**
   * Any gravity other than BOTTOM makes the tooltip start at the top, which mirrors every other
   * edge as well.
   */
  public void setInitGravity(int gravity) {
    mInitBottomGravity = gravity == Gravity.BOTTOM;
  }

  /**
   * Swaps 90 and 270 before setOrientation. At 90 with bottom initial gravity, the tooltip docks
   * left with full height and gets 270. Angles other than 0, 90, 180 and 270 keep the current
   * params and pass through unchanged.
   */
  public void rotate(int newDegrees, boolean animate) {
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
    int adjustedDegrees = newDegrees;
    switch (newDegrees) {
    case 0:
      lp.gravity = mInitBottomGravity ? Gravity.BOTTOM : Gravity.TOP;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      break;
    case 180:
      lp.gravity = mInitBottomGravity ? Gravity.TOP : Gravity.BOTTOM;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      break;
    case 270:
      adjustedDegrees = 90;
      lp.gravity = mInitBottomGravity ? Gravity.RIGHT : Gravity.LEFT;
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      break;
    case 90:
      adjustedDegrees = 270;
      lp.gravity = mInitBottomGravity ? Gravity.LEFT : Gravity.RIGHT;
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      break;
    }
    setOrientation(adjustedDegrees, animate);
  }
}
