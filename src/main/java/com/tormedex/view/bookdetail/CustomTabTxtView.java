/*
 * A text view that paints a filled bar across its top edge while it is checked. setChecked stores
 * the flag and calls invalidate, so onDraw runs again and draws the bar or leaves it out.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dianzhong.ssyd.R;
import com.dz.lib.utils.DimenUtils;

public class CustomTabTxtView extends AppCompatTextView {
    public Paint paint;
    public boolean isChecked;

    public CustomTabTxtView(Context context) {
        super(context);
        init();
    }

    public CustomTabTxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_64e1ad));
        int dash_h = DimenUtils.dip2px(getContext(), 2);
        int dash_w = DimenUtils.dip2px(getContext(), 8);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isChecked) {
            // The bar is a raw 5 pixels tall, not converted from dp, and spans the measured width,
            // so it looks thinner on denser screens.
            canvas.drawRect(0, 0, getMeasuredWidth(), 5, paint);
        }
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        invalidate();
    }
}
