/*
 * Exposes the views of a product banner area, namely a FrameLayout, a LinearLayoutCompat, a
 * RecyclerView and a BannerViewPager, plus one bindable BannerImageListener. The subclass
 * implements setViewModel to store the listener in mViewModel, and getViewModel reads it back.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.detail.BannerImageListener;
import com.zhpan.bannerview.BannerViewPager;

public abstract class DetailBannerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayoutCompat llMatch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BannerViewPager bannerView;

  /**
   * Named as a view model but typed as BannerImageListener; it is null until setViewModel is
   * called.
   */
  @Bindable
  protected BannerImageListener mViewModel;

  protected DetailBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, LinearLayoutCompat llMatch, RecyclerView recyclerView,
      BannerViewPager bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.llMatch = llMatch;
    this.recyclerView = recyclerView;
    this.bannerView = bannerView;
  }

  /**
   * Null is accepted, which detaches any earlier listener from the binding's state.
   */
  public abstract void setViewModel(@Nullable BannerImageListener viewModel);

  /**
   * Returns the last listener set, or null if none was set.
   */
  @Nullable
  public BannerImageListener getViewModel() {
    return mViewModel;
  }
}
