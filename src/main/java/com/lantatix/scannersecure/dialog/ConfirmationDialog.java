/*
 * Dialog fragment asking whether to leave the app, rotated to match the device orientation. show()
 * passes the starting rotation in the arguments bundle, onViewCreated applies it and wires the no
 * and yes buttons, and onDismiss reports a cancelled quit to the host activity when it implements
 * QuitConfirmationListener. The mCancelQuit flag, reset to true on attach and cleared only by the
 * yes button, decides whether that report happens.
 */
package com.lantatix.scannersecure.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatix.scannersecure.R;
import com.lantatix.scannersecure.view.Rotatable;
import com.lantatix.scannersecure.view.RotateLayout;

/**
 * A fragment for a confirm exit your scanner
 * 
 */
public class ConfirmationDialog extends DialogFragment implements Rotatable {
  private QuitConfirmationListener mListener;
  private RotateLayout mRotateDialog;
  private boolean mCancelQuit;
  private static final String EXTRA_INIT_ORIENTATION = "extra_init_rotation";

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    if (context instanceof QuitConfirmationListener) {
      mListener = (QuitConfirmationListener) context;
    }
    mCancelQuit = true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_confirm_quit, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRotateDialog = (RotateLayout) view.findViewById(R.id.rotate_dialog_layout);
    // Arguments are checked because a dialog created other than through show() may have none; then
    // the layout keeps whatever orientation it starts with.
    if (getArguments() != null && getArguments().containsKey(EXTRA_INIT_ORIENTATION)) {
      setOrientation(getArguments().getInt(EXTRA_INIT_ORIENTATION, 0), false);
    }
    view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cleared before finish() so that any dismissal triggered by the activity finishing is not
        // reported as a cancelled quit.
        mCancelQuit = false;
        getActivity().finish();
      }
    });
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Every dismissal other than one after the yes button, including the no button, counts as a
    // cancel; mListener stays null when the host does not implement the interface.
    if (mCancelQuit && mListener != null) {
      mListener.onCancelQuit();
    }
    super.onDismiss(dialog);
  }

  public static ConfirmationDialog show(FragmentManager manager, int initRotation) {
    final ConfirmationDialog dialogFragment = new ConfirmationDialog();
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_INIT_ORIENTATION, initRotation);
    dialogFragment.setArguments(bundle);
    // The tag identifies the fragment in the manager; the instance is returned so callers can
    // rotate it later through setOrientation.
    dialogFragment.show(manager, "ConfirmationDialog");
    return dialogFragment;
  }

  public interface QuitConfirmationListener {
    void onCancelQuit();
  }

  @Override
  public void setOrientation(int orientation, boolean animation) {
    int newOrientation = orientation;
    // The quarter turns are mirrored, 90 becomes 270 and 270 becomes 90, while 0 and 180 pass
    // through; mRotateDialog is only assigned in onViewCreated, so this works only after that.
    if (orientation == 90) {
      newOrientation = 270;
    } else if (orientation == 270) {
      newOrientation = 90;
    }
    mRotateDialog.setOrientation(newOrientation, animation);
  }
}
