/*
 * Opens the quit and rate dialogs over a minimal FragmentActivity host and checks them through
 * their views. The tests cover how the dialogs turn for an orientation, which button reports a
 * cancel or finishes the host, and which intent the rate dialog's yes starts. The host counts
 * onCancelQuit calls.
 */
package com.lantatix.scannersecure.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.lantatix.scannersecure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

  public static class Host extends FragmentActivity implements ConfirmationDialog.QuitConfirmationListener {
    int cancels;

    @Override
    public void onCancelQuit() {
      cancels++;
    }
  }

  /**
   * JUnit makes a new test instance for each test, so each test gets a fresh host with no cancels.
   */
  private final Host host = Robolectric.setupActivity(Host.class);

  private View shown(DialogFragment dialog) {
    // Runs the pending fragment transaction so that the dialog is actually added before it is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(dialog.isVisible());
    return dialog.getView();
  }

  @Test
  public void quitDialogTurnsTheOtherWay() {
    View view = shown(ConfirmationDialog.show(host.getSupportFragmentManager(), 90));
    ViewGroup rotate = (ViewGroup) view.findViewById(R.id.rotate_dialog_layout);
    View content = rotate.getChildAt(0);
    // For 90 the test expects -270, which is the rotation RotateLayout.setOrientation gives for
    // 270.
    assertEquals(-270f, content.getRotation(), 0f);
    // UNSPECIFIED is 0, which as a spec means size 0 with no limit, so resolveSize keeps the
    // child's own sizes.
    rotate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    assertEquals(content.getMeasuredHeight(), rotate.getMeasuredWidth());
    assertEquals(content.getMeasuredWidth(), rotate.getMeasuredHeight());
  }

  @Test
  public void quitDialogNoCancelsAndYesFinishes() {
    ConfirmationDialog dialog = ConfirmationDialog.show(host.getSupportFragmentManager(), 0);
    shown(dialog).findViewById(R.id.no).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isVisible());
    assertEquals(1, host.cancels);
    assertFalse(host.isFinishing());

    shown(ConfirmationDialog.show(host.getSupportFragmentManager(), 0)).findViewById(R.id.yes).performClick();
    assertTrue(host.isFinishing());
    assertEquals(1, host.cancels);
  }

  @Test
  public void rateUsYesOpensTheStorePage() {
    RateUsDialog dialog = RateUsDialog.show(host.getSupportFragmentManager(), 270);
    shown(dialog).findViewById(R.id.yes).performClick();
    Intent intent = shadowOf(host).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    // This is the market: URI form that UITools.openAppOnMarket builds from the package name.
    assertEquals(Uri.parse("market://details?id=com.lantatix.scannersecure"), intent.getData());
  }
}
