/*
 * Shows a dialog that cannot be cancelled and that displays three text values taken from the
 * fragment's arguments. Its one button closes the dialog and also finishes the host activity.
 */
package club.bravevex.lovebook.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.bravevex.lovebook.R;

public class FinishDetailDialogFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog mDetailDialog = new Dialog(getActivity(), R.style.dialog);
        mDetailDialog.setContentView(R.layout.dialog_publish_detail);
        // The fragment is made non-cancelable, so back presses and outside touches do not close
        // the dialog and the button is the only way out.
        setCancelable(false);

        TextView mBtnFinish = (TextView) mDetailDialog.findViewById(R.id.anchor_btn_cancel);
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailDialog.dismiss();
                // Finishing after dismiss ends the hosting activity too, not just the dialog.
                getActivity().finish();
            }
        });

        TextView mTvLiveTime = mDetailDialog.findViewById(R.id.tv_time);
        TextView mTvAdmires = mDetailDialog.findViewById(R.id.tv_admires);
        TextView mTvVisitor = mDetailDialog.findViewById(R.id.tv_members);

        // Arguments must be set before the dialog is created, with string values under "time",
        // "heartCount" and "totalMemberCount"; getString returns null for any missing key.
        mTvLiveTime.setText(getArguments().getString("time"));
        mTvAdmires.setText(getArguments().getString("heartCount"));
        mTvVisitor.setText(getArguments().getString("totalMemberCount"));

        return mDetailDialog;
    }
}
