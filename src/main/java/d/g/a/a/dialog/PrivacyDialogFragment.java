/*
 * Shows a dialog asking the user to accept the privacy text. Accepting only dismisses it, while
 * declining dismisses it and finishes the host activity. Tapping the detail row in the inflated
 * custom view opens the policy page in an external viewer through ACTION_VIEW. The builder is
 * given both the custom view and a plain message.
 */
package d.g.a.a.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.quabetec.logotexture.hdlogomaker.R;

public class PrivacyDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.privacy_layout, null);
        builder.setView(dialogView);

        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(getActivity().getResources().getString(R.string.privacy_text_title));
        String privacyText = getActivity().getResources().getString(R.string.privacy_text_message);
        builder.setMessage(privacyText);

        builder.setPositiveButton(getActivity().getResources().getString(R.string.privacy_text_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Accepting only closes the dialog and leaves the host activity running.
                dismissDialog();
            }
        })
                .setNegativeButton(getActivity().getResources().getString(R.string.privacy_text_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dismissDialog();
                        // Declining closes the host activity as well as the dialog.
                        getActivity().finish();
                    }
                });
        RelativeLayout readPolicyRow = dialogView.findViewById(R.id.detail_click);
        readPolicyRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click does not dismiss the dialog, so it is still showing when the user
                // comes back from the viewer.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://logo-app-privacy.example/"));
                startActivity(i);
            }
        });
        return builder.create();
    }

    /**
     * getDialog() is only set while the dialog exists; both buttons go through here.
     */
    public void dismissDialog(){
        getDialog().dismiss();
    }
}
