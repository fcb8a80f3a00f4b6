/*
 * Takes the update bean and the Activity when built and fills the layout in onCreate. Both buttons
 * dismiss; update also sends an ACTION_VIEW intent for bean.downloadUrl, which the system hands to
 * an app that can open it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.tormedex.bean.UpdateAppBean;

/**
 * Offers a newer version: its number and what it brings; "update" opens its download page.
 */
public class UpdateAppDialog extends Dialog {

    private final UpdateAppBean bean;
    private final Activity activity;

    public UpdateAppDialog(UpdateAppBean bean, Activity activity) {
        super(activity);
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        ((TextView) findViewById(R.id.update_version)).setText(activity.getString(R.string.update_version, bean.updateVersion));
        ((TextView) findViewById(R.id.update_msg)).setText(bean.updateMsg);
        findViewById(R.id.update_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.update_ok).setOnClickListener(v -> {
            dismiss();
            // Started from the Activity, so the intent needs no new-task flag.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.downloadUrl)));
        });
    }
}
