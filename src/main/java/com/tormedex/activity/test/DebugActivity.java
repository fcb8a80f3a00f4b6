package com.tormedex.activity.test;

import com.tormedex.activity.PlainActivity;

/**
 * The debug page the About screen's hidden button opens, which this build doesn't have: a plain
 * screen.
 */
public class DebugActivity extends PlainActivity {
}
