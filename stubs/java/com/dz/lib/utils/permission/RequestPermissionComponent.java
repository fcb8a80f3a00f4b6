/*
 * Always asks for READ_PHONE_STATE, ignoring type and reason. Only one static callback waits, so a
 * second request made before the answer replaces the first, which then never hears back.
 */
package com.dz.lib.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's permission library (com.dz.lib), which can't be had: asks for a
 * permission with Activity.requestPermissions; the base activity hands the answer back through
 * onRequestPermissionsResult.
 */
public class RequestPermissionComponent {

    public static final int REQUEST_CODE = 0x600;
    private static PermissionHelper.PermissionCallback pendingCallback;

    public RequestPermissionComponent(Activity activity) {
    }

    public void request(Activity activity, int type, String reason, PermissionHelper.PermissionCallback callback) {
        String permission = Manifest.permission.READ_PHONE_STATE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
            return;
        }
        pendingCallback = callback;
        activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionHelper.PermissionCallback callback = pendingCallback;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        pendingCallback = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
