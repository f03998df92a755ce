/*
 * Holds the views of a banner layout for a binding subclass to fill: a BannerViewPager, its
 * IndicatorView, an overlay view and a placeholder image.
 */
package app.databinding;

import android.view.View;

public abstract class BannerBinding3 extends androidx.databinding.ViewDataBinding {

    public final com.zhpan.bannerview.BannerViewPager bannerPager;
    public final com.zhpan.indicator.IndicatorView indicator;
    public final android.view.View overlayView;
    public final android.widget.ImageView placeholderImage;

    protected BannerBinding3(Object _bindingComponent, View _root, int _localFieldCount
            , com.zhpan.bannerview.BannerViewPager bannerPager
            , com.zhpan.indicator.IndicatorView indicator
            , android.widget.ImageView placeholderImage
            , android.view.View overlayView
    ) {
        // The views are already found by the subclass, so this constructor only stores them in its
        // public fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerPager = bannerPager;
        this.indicator = indicator;
        this.overlayView = overlayView;
        this.placeholderImage = placeholderImage;
    }
}
