/*
 * Holds references to every view of a banner-style product page. These include a toolbar with
 * back, close, share, favorite, cart and menu icons; title, price, old-price, discount,
 * description, action and badge texts; a banner pager; and a swipe-refresh layout wrapping a
 * RecyclerView. It also holds a loading view, empty view, content and footer containers, and a
 * bottom bar. A subclass fills every view field once through the constructor and implements
 * setPresenter, which stores the single bindable PageState variable. That variable is the only
 * data input; view state changes only through what the subclass's binding pass derives from it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.widget.AVDLoadingView;
import com.zhpan.bannerview.BannerViewPager;

public abstract class BannerPageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView shareIcon;

  /**
   * This is the only bindable variable in this type. It is written through setPresenter, which
   * subclasses implement, and it stays null until that setter runs.
   */
  @Bindable
  protected com.calvivel.app.ui.common.PageState presenter;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final AVDLoadingView loadingView;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView oldPriceView;

  @NonNull
  public final TextView discountView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final BannerViewPager bannerPager;

  /**
   * Twenty-seven views follow the three ViewDataBinding arguments, and each is assigned to the
   * field of the same name. Several parameters share a type (many TextViews and ImageViews), so a
   * subclass must pass them in exactly this order or labels and icons will be silently crossed.
   */
  protected BannerPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, View emptyView, TextView titleText, FrameLayout contentContainer,
      Group group, TextView subtitleView, ImageView backIcon, ImageView closeIcon, View divider,
      ImageView shareIcon, ImageView favoriteIcon, ImageView cartIcon, ImageView menuIcon,
      ConstraintLayout bottomBar, AVDLoadingView loadingView, FrameLayout footerContainer,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, Toolbar toolbar,
      TextView titleView, TextView priceView, TextView oldPriceView, TextView discountView,
      TextView descriptionView, TextView actionView, TextView badgeView,
      BannerViewPager bannerPager) {
    // The superclass must be initialised first, because ViewDataBinding sets up the root view and
    // its per-binding state before any field is read.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.emptyView = emptyView;
    this.titleText = titleText;
    this.contentContainer = contentContainer;
    this.group = group;
    this.subtitleView = subtitleView;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.divider = divider;
    this.shareIcon = shareIcon;
    this.favoriteIcon = favoriteIcon;
    this.cartIcon = cartIcon;
    this.menuIcon = menuIcon;
    this.bottomBar = bottomBar;
    this.loadingView = loadingView;
    this.footerContainer = footerContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.priceView = priceView;
    this.oldPriceView = oldPriceView;
    this.discountView = discountView;
    this.descriptionView = descriptionView;
    this.actionView = actionView;
    this.badgeView = badgeView;
    this.bannerPager = bannerPager;
  }

  /**
   * Implementations store the presenter into the protected field and schedule a rebind so that
   * views depending on it refresh. A null presenter is accepted.
   */
  public abstract void setPresenter(
      @Nullable com.calvivel.app.ui.common.PageState presenter);
}
