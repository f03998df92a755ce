/*
 * Holds typed references to a banner layout's FrameLayout and its BannerViewPager, assigned once
 * by the concrete binding's constructor and read directly by callers through the public final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zhpan.bannerview.BannerViewPager;

public abstract class BannerBinding extends ViewDataBinding {
  public final FrameLayout bannerView;

  public final BannerViewPager bannerViewPager;

  protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerView, BannerViewPager bannerViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.bannerViewPager = bannerViewPager;
  }
}
