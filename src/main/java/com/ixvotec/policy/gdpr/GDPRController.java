/*
 * Shows a non-cancelable privacy dialog unless agreement is already stored, and stores agreement
 * before telling the listener. Disagreeing dismisses the dialog and finishes the activity without
 * calling the listener.
 */
package com.ixvotec.policy.gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.cmcm.arrowio.R;

/**
 * The privacy dialog shown before the game starts. Once agreed, later calls answer at once;
 * disagreeing closes the activity that showed it and the listener is not called.
 */
public class GDPRController {

    public interface IAgreeListener {
        void onGDPRAgreed(boolean isAgree);
    }

    public static void showGDPRDialog(final Activity activity, final IAgreeListener listener) {
        // Must come before getBoolean so the helper has its context and preferences.
        SharePreferenceHelperCN.init(activity);
        if (SharePreferenceHelperCN.getBoolean(SharePreferenceHelperCN.CONFIRM_GDPR_POLICY_UPDATES, false)) {
            // Called at once on the caller's thread, and the dialog is not built.
            listener.onGDPRAgreed(true);
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.gdpr_dialog);
        // With back and outside taps disabled, only the two buttons can close it.
        dialog.setCancelable(false);
        TextView content = (TextView) dialog.findViewById(R.id.gdpr_content);
        // Renders the HTML string resource, with SizeLabel as the tag handler for tags that
        // fromHtml does not handle itself.
        content.setText(Html.fromHtml(activity.getString(R.string.gdpr_content), null, new SizeLabel(activity, 16)));
        dialog.findViewById(R.id.gdpr_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the listener runs, so a later call skips the dialog even if the
                // listener fails.
                SharePreferenceHelperCN.setBoolean(SharePreferenceHelperCN.CONFIRM_GDPR_POLICY_UPDATES, true);
                dialog.dismiss();
                listener.onGDPRAgreed(true);
            }
        });
        dialog.findViewById(R.id.gdpr_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }
}
