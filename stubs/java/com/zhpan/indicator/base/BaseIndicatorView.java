/*
 * Stand-in for the banner-carousel library's indicator base view (com.zhpan.indicator, not
 * served here). BannerViewPager tells it the page count, the selected page and the scroll, and
 * hands it the look set on the pager; subclasses draw from these.
 */
package com.zhpan.indicator.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseIndicatorView extends View {
    /** Indicator styles, as the pager's callers pass them. */
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_DASH = 2;
    public static final int STYLE_ROUND_RECT = 4;
    /** Slide mode in which the selected slider jumps from page to page; the others follow the scroll. */
    public static final int SLIDE_NORMAL = 0;

    protected int normalColor = 0x66000000;
    protected int checkedColor = 0xCC000000;
    protected int normalWidth;
    protected int checkedWidth;
    protected int sliderGap;
    protected int sliderHeight;
    protected int style = STYLE_CIRCLE;
    protected int slideMode = SLIDE_NORMAL;

    private int pageSize;
    private int currentPosition;
    private float slideProgress;

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int dp8 = Math.round(8 * context.getResources().getDisplayMetrics().density);
        normalWidth = dp8;
        checkedWidth = dp8;
        sliderGap = dp8;
        sliderHeight = dp8 / 2;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** How far the selected slider has moved towards the next page, 0 to 1. */
    protected float getSlideProgress() {
        return slideMode == SLIDE_NORMAL ? 0f : slideProgress;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        if (currentPosition >= pageSize) {
            currentPosition = 0;
        }
        slideProgress = 0f;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        slideProgress = 0f;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (position == pageSize - 1 && positionOffset > 0f) {
            // Scrolling from the last page on to the first: the slider jumps rather than leaves the row.
            return;
        }
        currentPosition = position;
        slideProgress = positionOffset;
        invalidate();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
    }

    public void setSliderGap(int sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
    }

    public void setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
    }

    public void setStyle(int style) {
        this.style = style;
        requestLayout();
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }
}
