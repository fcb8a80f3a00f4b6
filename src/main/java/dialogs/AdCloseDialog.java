/*
 * Sets a fixed title and text on a CustomDialogNew and hides its cancelView; it has no behaviour
 * of its own beyond that.
 */
package dialogs;

import android.app.Activity;
import android.view.View;

import com.tormedex.dialog.CustomDialogNew;

/**
 * Shown when the user closes an ad: VIP members read without ads.
 */
public class AdCloseDialog extends CustomDialogNew {

    public AdCloseDialog(Activity activity) {
        super(activity, 0);
        setTitle("广告已关闭");
        setContent("开通会员，阅读无广告");
        cancelView.setVisibility(View.GONE);
    }
}
