// Stand-in for the QQ sign-in SDK (Tencent Open SDK), which can't be had: the user cancels.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * QQ sign-in: no QQ app is there to sign in with, so each sign-in ends as the user's cancel.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        // Reports a cancel at once; the real SDK first runs the QQ sign-in.
        listener.onCancel();
    }

    /**
     * The stand-in opens no sign-in screen, so no result is its own.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
