/*
 * Places rotating views on a fixed 480 x 800 screen inside a real activity, lays it out by hand
 * and checks where each view lands and how its child is turned for a given rotation. It also
 * checks that a posted hide waits for the main looper and that the button panel turns its children
 * rather than itself.
 */
package com.lantatix.scannersecure.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RotatingViewsTest {

  private final Activity context = Robolectric.setupActivity(Activity.class);
  private final FrameLayout screen = new FrameLayout(context);

  {
    context.setContentView(screen);
  }

  /** Puts the view, holding one line of text, on a 480 x 800 screen. */
  private <T extends ViewGroup> T place(T view) {
    TextView text = new TextView(context);
    text.setText("Flashlight");
    view.addView(text);
    // The view spans the width, wraps its height and sits at the bottom, so any full-height, side
    // or top placement seen later comes from the view itself.
    screen.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    return view;
  }

  /**
   * Measures at exactly 480 x 800 and lays out, so positions and sizes are set without a framework
   * layout pass; it is rerun after each rotation.
   */
  private void layout() {
    screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    screen.layout(0, 0, 480, 800);
  }

  @Test
  public void menuTakesASideEdgeWhenTurnedAndHides() {
    RotateMenuView menu = place(new RotateMenuView(context));
    menu.setVisibility(View.GONE);
    menu.show(90);
    layout();
    assertEquals(View.VISIBLE, menu.getVisibility());
    // Turned by 90 degrees the menu moves to the left edge and takes the full 800 height, with its
    // child rotated by -270.
    assertEquals(0, menu.getLeft());
    assertEquals(800, menu.getHeight());
    assertEquals(-270f, menu.getChildAt(0).getRotation(), 0f);

    menu.rotate(180, false);
    layout();
    // At 180 it lies across the top edge at the full 480 width, despite the bottom gravity it was
    // added with.
    assertEquals(0, menu.getTop());
    assertEquals(480, menu.getWidth());

    menu.postHide();
    // Hiding is posted, so the menu stays visible until the main looper runs.
    assertEquals(View.VISIBLE, menu.getVisibility());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, menu.getVisibility());
  }

  @Test
  public void tooltipTakesTheRightEdgeAt270() {
    TooltipView tooltip = place(new TooltipView(context));
    tooltip.rotate(270, false);
    layout();
    // Unlike the menu at 90, the tooltip at 270 sits on the right edge, again at full height, with
    // its child at -90.
    assertEquals(480, tooltip.getRight());
    assertEquals(800, tooltip.getHeight());
    assertEquals(-90f, tooltip.getChildAt(0).getRotation(), 0f);
  }

  @Test
  public void buttonPanelTurnsItsChildren() {
    ButtonPannelView panel = new ButtonPannelView(context);
    panel.addView(new View(context));
    panel.addView(new View(context));
    panel.rotate(0, 90);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(90f, panel.getChildAt(0).getRotation(), 0f);
    assertEquals(90f, panel.getChildAt(1).getRotation(), 0f);
    // Only the children reach 90 degrees; the panel itself stays at 0.
    assertEquals(0f, panel.getRotation(), 0f);
  }
}
