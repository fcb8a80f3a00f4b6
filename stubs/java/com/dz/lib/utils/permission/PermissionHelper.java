package com.dz.lib.utils.permission;

/**
 * Stand-in for the maker's permission library (com.dz.lib), which can't be had: the result
 * callback.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
