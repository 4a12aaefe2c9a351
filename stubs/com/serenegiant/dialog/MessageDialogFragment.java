// Stand-in for the obfuscated serenegiant libcommon MessageDialogFragment (outside library, not on Maven Central):
// a message dialog whose OK/Cancel is reported to the activity as onMessageDialogResult.
package com.serenegiant.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class MessageDialogFragment extends DialogFragment {

    public interface a {
        void onMessageDialogResult(MessageDialogFragment dialog, int requestCode, String[] permissions, boolean result);
    }

    /** showDialog(parent, requestCode, titleRes, messageRes, permissions) */
    public static MessageDialogFragment a(Activity parent, int requestCode, int titleRes, int messageRes, String[] permissions) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putInt("title", titleRes);
        args.putInt("message", messageRes);
        args.putStringArray("permissions", permissions);
        dialog.setArguments(args);
        dialog.show(parent.getFragmentManager(), "MessageDialogFragment");
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getInt("title"))
                .setMessage(args.getInt("message"))
                .setPositiveButton(android.R.string.ok, (d, w) -> report(true))
                .setNegativeButton(android.R.string.cancel, (d, w) -> report(false))
                .create();
    }

    private void report(boolean result) {
        Bundle args = getArguments();
        if (getActivity() instanceof a) {
            ((a) getActivity()).onMessageDialogResult(this, args.getInt("requestCode"), args.getStringArray("permissions"), result);
        }
    }
}
