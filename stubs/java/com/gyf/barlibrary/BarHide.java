package com.gyf.barlibrary;

/**
 * Stand-in for the ImmersionBar library (not served by a registry): which system bars to hide.
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
