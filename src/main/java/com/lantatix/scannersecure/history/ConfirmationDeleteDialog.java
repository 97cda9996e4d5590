/*
 * Builds an OK/Cancel alert for clearing the history and gives the caller's listener to its OK
 * button. Cancel has no listener, so it only closes the dialog.
 */
package com.lantatix.scannersecure.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.lantatix.scannersecure.R;

/**
 * Asks whether to clear the whole history; only its positive button calls the listener.
 */
public class ConfirmationDeleteDialog extends DialogFragment {

  private DialogInterface.OnClickListener mListener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AlertDialog.Builder(getActivity())
        .setMessage(R.string.history_clear_confirm)
        .setPositiveButton(android.R.string.ok, mListener)
        .setNegativeButton(android.R.string.cancel, null)
        .create();
  }

  public static ConfirmationDeleteDialog show(FragmentManager manager, DialogInterface.OnClickListener listener) {
    ConfirmationDeleteDialog dialogFragment = new ConfirmationDeleteDialog();
    // Set before show() so that onCreateDialog, which runs later, finds it.
    dialogFragment.mListener = listener;
    // This tag lets the shown fragment be found again through the manager.
    dialogFragment.show(manager, "ConfirmationDeleteDialog");
    return dialogFragment;
  }
}
