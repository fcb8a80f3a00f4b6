/*
 * Opens an AlertDialog over the activity with a fixed title and one row for each award's text;
 * tapping a row has no listener attached.
 */
package award;

import android.app.Activity;
import android.app.AlertDialog;

import com.tormedex.bean.AwardVo;

import java.util.ArrayList;

/**
 * Shows a list of awards over a screen.
 */
public class AwardManager {

    private final Activity activity;

    public AwardManager(Activity activity) {
        this.activity = activity;
    }

    public void showAwardList(ArrayList<AwardVo> awards) {
        // An empty list gives a dialog with only the title.
        String[] texts = new String[awards.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = awards.get(i).text;
        }
        new AlertDialog.Builder(activity).setTitle("奖励").setItems(texts, null).show();
    }
}
