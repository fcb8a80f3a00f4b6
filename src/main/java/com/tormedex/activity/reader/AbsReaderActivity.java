/*
 * Gives reader screens shared behaviour. onCreate locks the screen to portrait unless the subclass
 * allows rotation. applyFullscreen sets the fullscreen flag and the bar colours from the
 * subclass's colour resources, and applyAnim passes a page-turn style to the ReaderCore view with
 * id dzReader. Messages go to ToastUtils, and showDialogByType opens the waiting dialog for type
 * 2. Subclasses supply the four abstract answers.
 */
package com.tormedex.activity.reader;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dianzhong.ssyd.R;
import com.tormedex.AbsLoadActivity;

import core.ReaderCore;
import toast.ToastUtils;

/**
 * Base of the reader screens: full screen, the bar colours the screen names, messages and the
 * page-turn style.
 */
public abstract class AbsReaderActivity extends AbsLoadActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The answer is read once, at creation; a later change has no effect until the screen is
        // created again.
        if (!isSupportSystemLand()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public Context getContext() {
        return this;
    }

    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /** 2: the waiting dialog. */
    public void showDialogByType(int type) {
        // Any type other than 2 is ignored.
        if (type == 2) {
            showDialog();
        }
    }

    /** The daily limit of teenager mode is TeenagerModeManager.check's: nothing more to check here. */
    public void checkTeenagerAntiAddiction() {
    }

    /** mode 0: full screen; lightBars: dark icons on the bars. */
    public void applyFullscreen(int mode, boolean lightBars) {
        Window window = getWindow();
        if (mode == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // getStatusBarColor and getNavigationBarColor must return colour resource ids, not colour
        // values, because getColor looks them up and throws when the resource isn't found.
        window.setStatusBarColor(getColor(getStatusBarColor()));
        window.setNavigationBarColor(getColor(getNavigationBarColor()));
        // Setting the visibility replaces all other system UI flags. With lightBars false it
        // clears everything; with true it gives dark icons on the status bar only, not on the
        // navigation bar.
        window.getDecorView().setSystemUiVisibility(lightBars ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public void applyAnim(int animStyle) {
        ReaderCore reader = findViewById(R.id.dzReader);
        // A layout without a dzReader view skips the style without any error.
        if (reader != null) {
            reader.setAnimStyle(animStyle);
        }
    }

    /** The screen counts as a page the user came for, in the page statistics. */
    public abstract boolean isTargetPage();

    /** The screen may turn with the device; else it stays portrait. */
    public abstract boolean isSupportSystemLand();

    /** Colour resources of the bars. */
    public abstract int getNavigationBarColor();

    public abstract int getStatusBarColor();
}
