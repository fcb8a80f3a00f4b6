package com.tormedex;

import com.iss.app.IssActivity;

/**
 * Base of the app's screens that may need a runtime permission: when needCheckPermission() says
 * so, checkPermission() runs each time the screen resumes.
 */
public abstract class AbsLoadActivity extends IssActivity {

    public boolean needCheckPermission() {
        return false;
    }

    public void checkPermission() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needCheckPermission()) {
            checkPermission();
        }
    }

    /** The screen's hooks; a screen overrides the ones it needs and may call these. */
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }
}
