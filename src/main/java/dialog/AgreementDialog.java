/*
 * create builds the dialog, and the caller sets a Listener and shows it. onCreate inflates the
 * layout and sends both buttons to onClick: agree dismisses and then calls onAgree, while refuse
 * calls onRefuse and leaves the dialog up.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.dianzhong.ssyd.R;

/**
 * The user agreement and privacy policy, to accept before the app starts. It can't be cancelled:
 * refusing leaves it on screen.
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onAgree();

        void onRefuse();
    }

    private Listener listener;

    private AgreementDialog(Activity activity) {
        super(activity);
    }

    public static AgreementDialog create(Activity activity) {
        return new AgreementDialog(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // With cancelling off, neither back nor a tap outside closes it, so only the agree button
        // dismisses it.
        setCancelable(false);
        findViewById(R.id.agreement_agree).setOnClickListener(this);
        findViewById(R.id.agreement_refuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.agreement_agree) {
            // Dismissed before onAgree, so the listener runs with the dialog already closing.
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (listener != null) {
            listener.onRefuse();
        }
    }
}
