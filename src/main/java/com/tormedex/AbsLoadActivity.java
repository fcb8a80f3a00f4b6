/*
 * Supplies do-nothing defaults: no permission check is needed, checkPermission does nothing, and
 * the initView, initData and setListener overrides from IssActivity are empty. A subclass
 * overrides only the hooks it uses.
 */
package com.tormedex;

import com.iss.app.IssActivity;

/**
 * Base of the app's screens that may need a runtime permission: a screen says whether it does
 * (needCheckPermission) and how it asks (checkPermission).
 */
public abstract class AbsLoadActivity extends IssActivity {

    public boolean needCheckPermission() {
        return false;
    }

    public void checkPermission() {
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
