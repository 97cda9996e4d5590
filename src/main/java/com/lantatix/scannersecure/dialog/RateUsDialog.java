/*
 * Dialog fragment asking the user to rate the app, rotated to match the device orientation. show()
 * stores the starting rotation in the arguments, and onViewCreated applies it and wires both
 * buttons: no only dismisses, while yes dismisses and then calls UITools.openAppOnMarket with the
 * host activity.
 */
package com.lantatix.scannersecure.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantatix.scannersecure.R;
import com.lantatix.scannersecure.tools.UITools;
import com.lantatix.scannersecure.view.Rotatable;
import com.lantatix.scannersecure.view.RotateLayout;

public class RateUsDialog extends DialogFragment implements Rotatable {
  protected static final String TAG = "RateUsDialog";
  private RotateLayout mRotateDialog;
  private static final String EXTRA_INIT_ORIENTATION = "extra_init_rotation";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.Dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_rate_us, null);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mRotateDialog = (RotateLayout) view.findViewById(R.id.rotate_dialog_layout);
    // Without the argument, as when the dialog is created other than through show(), the layout
    // keeps whatever orientation it starts with.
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
        // Dismissal comes first, so the dialog is already closing when the store screen is
        // requested.
        dismiss();
        UITools.openAppOnMarket(getActivity());
      }
    });
  }

  public static RateUsDialog show(FragmentManager manager, int initRotation) {
    final RateUsDialog dialogFragment = new RateUsDialog();
    Bundle bundle = new Bundle();
    bundle.putInt(EXTRA_INIT_ORIENTATION, initRotation);
    dialogFragment.setArguments(bundle);
    dialogFragment.show(manager, "RateUsDialog");
    return dialogFragment;
  }

  @Override
  public void setOrientation(int orientation, boolean animation) {
    // Mirrors the quarter turns, 90 to 270 and 270 to 90, leaving 0 and 180 as they are; it needs
    // mRotateDialog, so it works only after onViewCreated.
    int newOrientation = orientation;
    if (orientation == 90) {
      newOrientation = 270;
    } else if (orientation == 270) {
      newOrientation = 90;
    }
    mRotateDialog.setOrientation(newOrientation, animation);
  }
}
