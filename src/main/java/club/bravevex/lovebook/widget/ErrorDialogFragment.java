/*
 * Dialog fragment that shows the errorMsg argument as its title, or an empty title when there are
 * no arguments.
 */
package club.bravevex.lovebook.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows the "errorMsg" argument; its only button closes the dialog and the host activity.
 */
public class ErrorDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String errorMsg = getArguments() == null ? "" : getArguments().getString("errorMsg");
        return new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(errorMsg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only this button finishes the activity; cancelling closes just the
                        // dialog.
                        getActivity().finish();
                    }
                })
                .create();
    }
}
