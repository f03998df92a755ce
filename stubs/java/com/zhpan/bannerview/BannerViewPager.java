/*
 * Stand-in for the banner-carousel library's pager (com.zhpan.bannerview, not served here): a
 * ViewPager2 with an indicator below it. It pages through a BaseBannerAdapter's data, loops
 * (the adapter repeats the data and positions are reported modulo its size), turns the page by
 * itself every interval while auto-play is on (and not while touched), shows neighbouring pages
 * when given a reveal width and page margin, scales them in the multi-page styles, and reports
 * the real page to one page-change callback and to the indicator.
 */
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.base.BaseIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder-style setters only record options, and create() applies them in this order: it runs
 * the queued indicator settings on the indicator (a new IndicatorView when none was given), sets
 * reveal padding and page transformers, hands the adapter to the inner ViewPager2 and loads the
 * data through refreshData. Auto-play is a Runnable posted on the main looper that turns one page
 * and reposts itself. Touches and refreshData stop it, as does detaching when stopLoopWhenDetached
 * is set, and lifting a touch or attaching starts it again. When a scroll duration is set and
 * beginFakeDrag succeeds, a turn to any page but the first is a fake drag animated over that time.
 */
public class BannerViewPager<T> extends RelativeLayout {
    /** Page styles, as the callers pass them: one page, or neighbours shown beside a scaled page. */
    public static final int PAGE_STYLE_NORMAL = 0;
    /** Indicator gravities, as the callers pass them. */
    public static final int INDICATOR_CENTER = 0;
    public static final int INDICATOR_START = 2;
    public static final int INDICATOR_END = 4;

    private final ViewPager2 viewPager;
    private final RelativeLayout mIndicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = this::turnPage;
    /** The page turn being dragged, if any; ViewPager2 refuses to change its page while it lasts. */
    private ValueAnimator pageAnimator;

    private BaseBannerAdapter<?> adapter;
    private BaseIndicatorView indicator;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    private boolean autoPlay = true;
    private boolean canLoop = true;
    private boolean looping;
    private boolean stopLoopWhenDetached = true;
    private int interval = 3000;
    private int scrollDuration;
    private boolean canShowIndicator = true;
    private int indicatorVisibility = VISIBLE;
    private int indicatorGravity = INDICATOR_CENTER;
    private int pageStyle = PAGE_STYLE_NORMAL;
    private float pageScale = 1f;
    private int pageMargin;
    private int leftRevealWidth;
    private int rightRevealWidth;
    private final List<Runnable> indicatorSettings = new ArrayList<>();

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new RelativeLayout(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        int dp10 = Math.round(10 * getResources().getDisplayMetrics().density);
        indicatorParams.setMargins(dp10, dp10, dp10, dp10);
        addView(mIndicatorLayout, indicatorParams);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (adapter == null || adapter.mList.isEmpty()) return;
                int real = adapter.realPosition(position);
                if (indicator != null) indicator.onPageSelected(real);
                if (pageChangeCallback != null) pageChangeCallback.onPageSelected(real);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapter == null || adapter.mList.isEmpty()) return;
                int real = adapter.realPosition(position);
                if (indicator != null) indicator.onPageScrolled(real, positionOffset);
                if (pageChangeCallback != null) {
                    pageChangeCallback.onPageScrolled(real, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeCallback != null) pageChangeCallback.onPageScrollStateChanged(state);
            }
        });
    }

    public BannerViewPager setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Auto-play needs the loop: turning it on turns looping on. */
    public BannerViewPager setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) canLoop = true;
        if (!autoPlay) stopLoop();
        return this;
    }

    /** Without the loop there is no auto-play. */
    public BannerViewPager setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) setAutoPlay(false);
        return this;
    }

    public BannerViewPager setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** How long one turn of the page by auto-play takes, in milliseconds. */
    public BannerViewPager setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    public BannerViewPager setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
        return this;
    }

    public BannerViewPager setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        this.leftRevealWidth = leftRevealWidth;
        this.rightRevealWidth = rightRevealWidth;
        return this;
    }

    /** A style other than {@link #PAGE_STYLE_NORMAL} shrinks the pages beside the current one to pageScale. */
    public BannerViewPager setPageStyle(int pageStyle, float pageScale) {
        this.pageStyle = pageStyle;
        this.pageScale = pageScale;
        return this;
    }

    public BannerViewPager stopLoopWhenDetachedFromWindow(boolean stopLoop) {
        this.stopLoopWhenDetached = stopLoop;
        return this;
    }

    /** Whether the pager shows an indicator of its own; an indicator placed elsewhere in the layout stays. */
    public BannerViewPager setCanShowIndicator(boolean canShowIndicator) {
        this.canShowIndicator = canShowIndicator;
        return this;
    }

    public BannerViewPager setIndicatorVisibility(int visibility) {
        this.indicatorVisibility = visibility;
        return this;
    }

    public BannerViewPager setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public BannerViewPager setIndicatorView(BaseIndicatorView indicator) {
        this.indicator = indicator;
        return this;
    }

    public BannerViewPager setIndicatorStyle(int style) {
        indicatorSettings.add(() -> indicator.setStyle(style));
        return this;
    }

    public BannerViewPager setIndicatorSlideMode(int slideMode) {
        indicatorSettings.add(() -> indicator.setSlideMode(slideMode));
        return this;
    }

    public BannerViewPager setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicatorSettings.add(() -> indicator.setSliderColor(normalColor, checkedColor));
        return this;
    }

    public BannerViewPager setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicatorSettings.add(() -> indicator.setSliderWidth(normalWidth, checkedWidth));
        return this;
    }

    public BannerViewPager setIndicatorSliderGap(int gap) {
        indicatorSettings.add(() -> indicator.setSliderGap(gap));
        return this;
    }

    public BannerViewPager setIndicatorHeight(int height) {
        indicatorSettings.add(() -> indicator.setSliderHeight(height));
        return this;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        viewPager.addItemDecoration(decoration);
    }

    /** One callback at a time, told the real page; null removes it. */
    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        this.pageChangeCallback = callback;
    }

    public void create() {
        create(new ArrayList<>());
    }

    /** Sets the pager up with what was set on it, and shows the data. */
    public void create(List<?> data) {
        if (adapter == null) {
            throw new IllegalStateException("BannerViewPager needs an adapter before create()");
        }
        setUpIndicator();
        setUpPages();
        adapter.setCanLoop(canLoop);
        viewPager.setAdapter(adapter);
        refreshData(data);
    }

    public List<?> getData() {
        return adapter == null ? new ArrayList<>() : adapter.mList;
    }

    public void refreshData(List<?> list) {
        if (list == null || adapter == null) return;
        stopLoop();
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        int size = list.size();
        viewPager.setCurrentItem(adapter.isLooping() ? size * (BaseBannerAdapter.LOOP_ROUNDS / 2) : 0, false);
        if (indicator != null) {
            indicator.setPageSize(size);
            indicator.onPageSelected(0);
        }
        startLoop();
    }

    /** Moves to the page of the item at position in the data. */
    public void setCurrentItem(int position, boolean smoothScroll) {
        if (adapter == null || adapter.mList.isEmpty()) return;
        stopDrag();
        int current = viewPager.getCurrentItem();
        int target = adapter.isLooping() ? current + position - adapter.realPosition(current) : position;
        viewPager.setCurrentItem(target, smoothScroll);
    }

    public void startLoop() {
        if (!looping && autoPlay && adapter != null && adapter.mList.size() > 1) {
            handler.postDelayed(turnPage, interval);
            looping = true;
        }
    }

    public void stopLoop() {
        handler.removeCallbacks(turnPage);
        looping = false;
        stopDrag();
    }

    private void stopDrag() {
        if (pageAnimator != null) pageAnimator.cancel();
    }

    private void turnPage() {
        looping = false;
        if (adapter == null || adapter.getItemCount() <= 1) return;
        stopDrag();
        int next = (viewPager.getCurrentItem() + 1) % adapter.getItemCount();
        if (next == 0 || scrollDuration <= 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(next, next != 0);
        } else {
            dragToNextPage();
        }
        startLoop();
    }

    /** Drags one page length over scrollDuration, as a finger would, so the turn takes that long. */
    private void dragToNextPage() {
        View pages = viewPager.getChildAt(0);
        boolean horizontal = viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
        int length = horizontal ? pages.getWidth() - pages.getPaddingLeft() - pages.getPaddingRight()
                : pages.getHeight() - pages.getPaddingTop() - pages.getPaddingBottom();
        pageAnimator = ValueAnimator.ofFloat(0f, length);
        pageAnimator.setDuration(scrollDuration);
        final float[] dragged = {0f};
        pageAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (viewPager.isFakeDragging()) viewPager.fakeDragBy(dragged[0] - value);
            dragged[0] = value;
        });
        pageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (viewPager.isFakeDragging()) viewPager.endFakeDrag();
            }
        });
        pageAnimator.start();
    }

    private void setUpIndicator() {
        if (indicator == null) {
            indicator = new IndicatorView(getContext());
        }
        for (Runnable setting : indicatorSettings) {
            setting.run();
        }
        mIndicatorLayout.removeAllViews();
        if (indicator.getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(indicatorGravity == INDICATOR_START ? ALIGN_PARENT_START
                    : indicatorGravity == INDICATOR_END ? ALIGN_PARENT_END : CENTER_HORIZONTAL);
            mIndicatorLayout.addView(indicator, params);
        }
        mIndicatorLayout.setVisibility(canShowIndicator ? indicatorVisibility : GONE);
    }

    private void setUpPages() {
        if (leftRevealWidth > 0 || rightRevealWidth > 0) {
            RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
            int before = pageMargin + leftRevealWidth;
            int after = pageMargin + rightRevealWidth;
            if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                pages.setPadding(before, 0, after, 0);
            } else {
                pages.setPadding(0, before, 0, after);
            }
            pages.setClipToPadding(false);
            viewPager.setOffscreenPageLimit(1);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (pageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(pageMargin));
        }
        if (pageStyle != PAGE_STYLE_NORMAL) {
            transformer.addTransformer((page, position) -> {
                float scale = pageScale + (1f - pageScale) * (1f - Math.min(1f, Math.abs(position)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            });
        }
        viewPager.setPageTransformer(transformer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (stopLoopWhenDetached) {
            stopLoop();
        }
        super.onDetachedFromWindow();
    }
}
