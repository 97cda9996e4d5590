/*
 * A RotateLayout panel that docks to a screen edge chosen by the device rotation. rotate rewrites
 * the view's FrameLayout layout params, then passes a possibly remapped angle to setOrientation.
 * The constructor reads theme drawables and a text appearance. show and rotate need FrameLayout
 * layout params to be already attached, since they cast them. postHide defers hiding through the
 * view's message queue.
 */
package com.lantatix.scannersecure.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RotateMenuView extends RotateLayout {

  private static final String TAG = RotateMenuView.class.getSimpleName();

  private Drawable mBackground;
  private int mTextAppearance;
  private Context mTextAppearanceContext;
  private Drawable mPanelBackground;
  private boolean mPreserveIconSpacing;

  /**
   * True means the panel starts at the bottom in natural orientation; every other edge is derived
   * from this flag.
   */
  private boolean mInitBottomGravity = true;

  public RotateMenuView(Context context) {
    this(context, null);
  }

  public RotateMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // In the layout editor the theme lookup is skipped, so the theme fields stay null or zero.
    if (isInEditMode()) {
      return;
    }

    Theme theme = context.getTheme();

    int[] attrsId = new int[] { android.R.attr.selectableItemBackground, android.R.attr.textAppearanceSmall,
        android.R.attr.panelFullBackground };
    // Values come from the device-default theme style in attrsId order: index 0 is the item
    // background, 1 the small text appearance and 2 the panel background.
    TypedArray attributes = theme.obtainStyledAttributes(android.R.style.Theme_DeviceDefault, attrsId);

    mBackground = attributes.getDrawable(0);
    // Falls back to -1 when the text appearance attribute is absent.
    mTextAppearance = attributes.getResourceId(1, -1);
    mPanelBackground = attributes.getDrawable(2);
    mPreserveIconSpacing = false;
    mTextAppearanceContext = context;

    // The TypedArray is recycled only after all three reads.
    attributes.recycle();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
  }

  public void setInitGravity(int gravity) {
    mInitBottomGravity = gravity == Gravity.BOTTOM;
  }

  /**
   * With bottom initial gravity, 90 docks the panel left with full height and wrapped width and
   * sets 270, while 270 docks it right and sets 90. Angles other than 0, 90, 180 and 270 leave the
   * params as they are and pass through unchanged.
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

  /**
   * Lays the panel out for the current angle without animation before making it visible, so it
   * appears at the right edge.
   */
  public void show(int currentDegree) {
    rotate(currentDegree, false);
    setVisibility(View.VISIBLE);
  }

  public void hide() {
    setVisibility(View.GONE);
  }

  /**
   * Posting makes hide run after the messages already queued on the view's handler, rather than
   * immediately.
   */
  public void postHide() {
    post(new Runnable() {

      @Override
      public void run() {
        hide();
      }
    });

  }

}
