/*
 * A small drop-down menu that offers two sort choices for the shelf. A click on either entry calls
 * the matching method on the SortListener set through setSortListener and then closes the popup.
 * With no listener set, a click only closes it. Both showing and dismissing set the activity
 * window's alpha to 1, so the screen behind is never left dimmed.
 */
package com.tormedex.activity.shelf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;
import com.tormedex.activity.reader.AbsPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 书架排序
 *
 */
public class DialogShelfMenuSort extends AbsPopupWindow implements View.OnClickListener {
    private TextView tvShelfMenuSortName;
    private TextView tvShelfMenuSortTime;
    private LinearLayout llShelfManageMenu;

    private SortListener sortListener;
    private Activity mActivity;

    /**
     * @param activity activity
     */
    public DialogShelfMenuSort(Activity activity) {
        super(activity);
        this.mActivity = activity;
        View contentView = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_shelf_sort_menu, null);
        setContentView(contentView);
    }


    @Override
    public void initData(View view) {
        // The fixed 120 x 88 dp size is converted to pixels for the device density, so the layout
        // must fit within it.
        setWidth(DimenUtils.dip2px(mActivity, 120));
        setHeight(DimenUtils.dip2px(mActivity, 88));
        setBackgroundDrawable(mActivity.getResources().getDrawable(android.R.color.transparent));
    }

    @Override
    public void initView(View view) {
        tvShelfMenuSortName = view.findViewById(R.id.tv_shelf_menu_sort_name);
        tvShelfMenuSortTime = view.findViewById(R.id.tv_shelf_menu_sort_time);
        llShelfManageMenu = view.findViewById(R.id.ll_shelf_manage_menu);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.tv_shelf_menu_sort_name) {
                if (sortListener != null) {
                    sortListener.onSortName();
                }
            } else if (id == R.id.tv_shelf_menu_sort_time) {
                if (sortListener != null) {
                    sortListener.onSortTime();
                }
            }

            // Every non-null view closes the popup. This includes the container layout, which
            // calls no listener method.
            dismiss();

        }

        // Tracking runs even when v is null, which is the one case where the popup stays open.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setListener(View view) {
        // This uses the views found in initView, so it needs initView to have run first.
        tvShelfMenuSortName.setOnClickListener(this);
        tvShelfMenuSortTime.setOnClickListener(this);
        llShelfManageMenu.setOnClickListener(this);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity however the popup is closed, whether by an entry click or
                // by other dismissal.
                setBackgroundAlpha(1f);
            }
        });
    }


    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void showAsDropDown(View parent, int xoff, int yoff) {
        super.showAsDropDown(parent, xoff, yoff);
        // The background is set again after showing, and alpha 1 keeps the activity fully opaque
        // while the menu is visible.
        setBackgroundDrawable(mActivity.getResources().getDrawable(android.R.color.transparent));
        setBackgroundAlpha(1f);
    }

    /**
     * 排序
     */
    public interface SortListener {
        void onSortName();

        void onSortTime();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha alpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The alpha applies to the whole activity window, not just the popup.
        lp.alpha = bgAlpha;//0.0-1.0
        mActivity.getWindow().setAttributes(lp);
    }
}
