package com.tormedex.activity;

/**
 * The account cancellation request, which this build doesn't have: a plain screen with what it
 * was handed.
 */
public class LogoutApplyActivity extends PlainActivity {
}
