/*
 * A full-width footer row for the shelf recommendation module that inflates its layout into itself
 * and shows one text label.
 */
package com.tormedex.activity.shelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dianzhong.ssyd.R;

public class ShelfRecBookFootView extends FrameLayout {

    private Context mContext;
    private TextView mTextView;

    public ShelfRecBookFootView(Context context) {
        this(context, null);
    }

    public ShelfRecBookFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
        initData();
        setListener();
    }

    private void initData() {
    }

    private void setListener() {
    }

    private void initView(AttributeSet attrs) {

        // Full width with height wrapping the inflated content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.view_shelf_rec_module_footer,
                this);
        mTextView = findViewById(R.id.textview_title);
    }

    /**
     * position is ignored and only the name is shown.
     */
    public void bindData(String name, int position) {
        // mTextView is set in the constructor, so this can be called at any time after
        // construction.
        mTextView.setText(name);
    }

}
