package com.tormedex.activity;

/**
 * The account cancellation's phone verification, which this build doesn't have: a plain screen
 * with what it was handed.
 */
public class LogoutVerifyActivity extends PlainActivity {
}
