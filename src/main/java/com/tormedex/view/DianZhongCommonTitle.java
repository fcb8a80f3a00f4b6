/*
 * Inflates the title layout into itself and keeps its title, back and right views. The setters
 * only pass text, click and touch listeners, and visibility on to those views.
 */
package com.tormedex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

/**
 * A screen's title bar: back on the left, the title (android:text in the layout), an optional
 * operation on the right.
 */
public class DianZhongCommonTitle extends LinearLayout {

    private final TextView titleView;
    private final View leftView;
    private final View rightView;

    /**
     * Only the XML constructor exists, so the bar is created through layout inflation.
     */
    public DianZhongCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this bar, so the findViewById calls
        // below find them. The layout must contain all three ids.
        LayoutInflater.from(context).inflate(R.layout.view_common_title, this, true);
        titleView = findViewById(R.id.common_title_text);
        leftView = findViewById(R.id.common_title_back);
        rightView = findViewById(R.id.common_title_right);
        // The one-entry array makes index 0 the android:text from the XML. When that attribute is
        // absent, getText returns null and the title starts empty.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(array.getText(0));
        // The TypedArray must be recycled once it has been read.
        array.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setRightOperVisible(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setTitleTouchListener(OnTouchListener listener) {
        titleView.setOnTouchListener(listener);
    }
}
