package com.iss.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dz.lib.utils.permission.RequestPermissionComponent;
import com.gyf.barlibrary.ImmersionBar;
import com.tormedex.event.EventBusUtils;
import com.tormedex.event.EventMessage;

/**
 * Stand-in for the maker's base activity (com.iss), which can't be had. The contract the screens
 * rely on: setContentView(int) is followed by initView(), initData() and setListener(); every
 * screen is registered on the event bus while it lives; showDialog()/dissMissDialog() show and hide
 * a loading dialog; permission answers go back to the permission component; the status bar takes
 * the screen's colour and icon shade.
 */
public abstract class IssActivity extends AppCompatActivity {

    protected ImmersionBar immersionBar;
    private ProgressDialog loadingDialog;

    public static void showActivity(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(getStatusBarColor()).statusBarDarkFont(isStatusBarDarkFont()).init();
        EventBusUtils.register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
        setListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    public String getTagName() {
        return getClass().getSimpleName();
    }

    public boolean isCustomPv() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }



    /**
     * The status bar's colour resource.
     */
    public int getStatusBarColor() {
        return android.R.color.white;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Whether the screen lays itself out for pads.
     */
    public boolean isAdapterpad() {
        return false;
    }

    public void finshNoSystemAnim() {
        finish();
        overridePendingTransition(0, 0);
    }

    public void onEventMainThread(EventMessage event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionComponent.onRequestPermissionsResult(requestCode, grantResults);
    }

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void showDialog(String message) {
        showDialog();
        loadingDialog.setMessage(message);
    }

    public void dissMissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dissMissDialog();
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
