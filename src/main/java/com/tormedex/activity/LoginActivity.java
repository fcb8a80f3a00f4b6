package com.tormedex.activity;

/**
 * The login and account-bind screen, which this build doesn't have: a plain screen with what it
 * was handed.
 */
public class LoginActivity extends PlainActivity {
}
