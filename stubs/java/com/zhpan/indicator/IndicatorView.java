/*
 * Stand-in for the banner-carousel library's indicator (com.zhpan.indicator, not served here):
 * a row of sliders, one a page, the selected one in its own colour and width. Circles, dashes or
 * round rectangles, as set on the pager.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zhpan.indicator.base.BaseIndicatorView;

public class IndicatorView extends BaseIndicatorView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private int slotWidth() {
        return Math.max(normalWidth, checkedWidth);
    }

    private int rowHeight() {
        return style == STYLE_CIRCLE ? slotWidth() : sliderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = getPageSize();
        int width = pages == 0 ? 0 : pages * slotWidth() + (pages - 1) * sliderGap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rowHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getPageSize() <= 1) {
            return;
        }
        int slot = slotWidth() + sliderGap;
        paint.setColor(normalColor);
        for (int i = 0; i < getPageSize(); i++) {
            drawSlider(canvas, i * slot, normalWidth);
        }
        paint.setColor(checkedColor);
        drawSlider(canvas, (getCurrentPosition() + getSlideProgress()) * slot, checkedWidth);
    }

    private void drawSlider(Canvas canvas, float slotStart, int width) {
        float left = getPaddingLeft() + slotStart + (slotWidth() - width) / 2f;
        float top = getPaddingTop();
        float height = style == STYLE_CIRCLE ? width : sliderHeight;
        rect.set(left, top + (rowHeight() - height) / 2f, left + width, top + (rowHeight() + height) / 2f);
        if (style == STYLE_CIRCLE) {
            canvas.drawOval(rect, paint);
        } else {
            float radius = style == STYLE_ROUND_RECT ? height / 2f : 0f;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
