/*
 * A one-button dialog that shows a message about account cancellation. The String constructor sets
 * the text and makes the confirm button close the dialog.
 */
package com.tormedex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

/**
 * Tells that an account can't be bound because of its cancellation (注销), with the server's
 * message or, for type 2, that the account is already cancelled.
 */
public class DialogLogout extends Dialog {

    public DialogLogout(Activity activity, String msg) {
        super(activity);
        setContentView(R.layout.dialog_logout);
        ((TextView) findViewById(R.id.logout_message)).setText(msg);
        // Confirm only closes the dialog and reports nothing back.
        findViewById(R.id.logout_confirm).setOnClickListener(v -> dismiss());
    }

    public DialogLogout(Activity activity, int type) {
        // Goes through the String constructor with the account-cancelled text from the app's
        // resources.
        this(activity, activity.getString(R.string.logout_account_cancelled));
    }
}
