/*
 * Draws a 50 dp tall vertical gradient from transparent white at the top to opaque white at the
 * bottom. DetailContentView places it over collapsed text as a fade. onMeasure forces the height
 * while keeping the parent's width spec, and onDraw fills the whole measured area with the
 * gradient using the shared paint.
 */
package com.tormedex.view.bookdetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.dz.lib.utils.DimenUtils;

public class DetailContentZZView extends View {
    public Paint paint;

    public DetailContentZZView(Context context) {
        this(context, null);
    }

    public DetailContentZZView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public final void drawGradient(Canvas canvas) {
        RectF oval = new RectF();
        oval.left = 0;
        oval.top = 0;
        // The bounds come from the measured size, so the gradient spans the view's full height.
        oval.bottom = getMeasuredHeight();
        oval.right = getMeasuredWidth();

        LinearGradient linearGradient = new LinearGradient(0, oval.top, 0, oval.bottom,
                new int[]{Color.parseColor("#00ffffff"), Color.parseColor("#ffffff")}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);

        // The corner radii are zero, so this draws a plain rectangle.
        canvas.drawRoundRect(oval, 0, 0, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGradient(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY overrides whatever height constraint the parent passed.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimenUtils.dip2px(
                getContext(), 50), MeasureSpec.EXACTLY));
    }
}
