/*
 * Uses CustomDialogNew's buttons through a CheckListener: cancel forwards to the listener's
 * onCancel, and confirm loads the reward video at REWARD_POSITION. On the reward callback it sets
 * the TTS end time first and then calls onReward. setListener must be called before any button is
 * pressed, since both paths call the listener directly.
 */
package dialogs;

import android.app.Activity;
import android.text.format.DateUtils;

import com.dz.ad.AdManager;
import com.dz.ad.config.AdConfig;
import com.dz.lib.bridge.declare.ad.listener.RewardVideoListener;
import com.tormedex.dialog.CustomDialogNew;

import utils.UserManager;

/**
 * Listening time is used up: cancel, or watch a reward video for AdConfig.ttsRewardHours more
 * hours. Only a video watched to the end gives the time.
 */
public class UnlockListenDialog extends CustomDialogNew {

    public interface UnlockDialogListener {
        void onCancel();

        void onReward();
    }

    /** The ad position of the listening-time reward video. */
    private static final int REWARD_POSITION = 35;
    private UnlockDialogListener listener;

    public UnlockListenDialog(final Activity activity) {
        super(activity, 0);
        setConfirmTxt("看视频");
        setCheckListener(new CheckListener() {
            @Override
            public void clickCancel() {
                listener.onCancel();
            }

            @Override
            public void clickConfirm() {
                AdManager.getInstance().loadRewardVideo(activity, REWARD_POSITION, new RewardVideoListener() {
                    @Override
                    public void onReward(String adId, int adPosition) {
                        // The new end counts from now, not from the old end time: with
                        // ttsRewardHours of 2, a reward at 10:00 ends listening at 12:00 even if
                        // time was still left.
                        UserManager.getInstance().setTtsEndTime(System.currentTimeMillis() + AdConfig.ttsRewardHours * DateUtils.HOUR_IN_MILLIS);
                        listener.onReward();
                    }
                });
            }
        });
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setContentText(String content) {
        setContent(content);
    }

    public void setListener(UnlockDialogListener listener) {
        this.listener = listener;
    }
}
