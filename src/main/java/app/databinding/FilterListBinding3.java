/*
 * Abstract binding with no data variables that exposes fourteen views of one layout as final
 * fields: four ImageView icons, an AppBarLayout, a LinearLayout container, a RecyclerView, a
 * SwipeRefreshLayout, a CoordinatorLayout, a Toolbar, a TopBarLayout, the ivBottomScrollTop
 * ImageView, a LottieAnimationView and a plain View. A concrete subclass finds these views and
 * passes them once through the constructor, after which none of them can be replaced.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.filter.widget.TopBarLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class FilterListBinding3 extends ViewDataBinding {

  public final ImageView backIcon;

  public final ImageView searchIcon;

  public final ImageView filterIcon;

  public final ImageView sortIcon;

  public final AppBarLayout appBar;

  public final LinearLayout container;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final Toolbar toolbar;

  public final TopBarLayout topBar;

  public final android.widget.ImageView ivBottomScrollTop;

  public final com.airbnb.lottie.LottieAnimationView lottieButton;

  public final android.view.View topTitleBar;

  /**
   * A subclass must pass views in this parameter order, which ends with ivBottomScrollTop,
   * lottieButton and topTitleBar even though those three are assigned first; the assignment order
   * itself has no effect, since each assignment is independent.
   */
  protected FilterListBinding3(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView backIcon, ImageView searchIcon, ImageView filterIcon, ImageView sortIcon,
      AppBarLayout appBar, LinearLayout container, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, CoordinatorLayout coordinatorLayout, Toolbar toolbar,
      TopBarLayout topBar, android.widget.ImageView ivBottomScrollTop, com.airbnb.lottie.LottieAnimationView lottieButton, android.view.View topTitleBar) {
    // Java requires the super call first, so ViewDataBinding receives the binding component, root
    // view and observed-field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBottomScrollTop = ivBottomScrollTop;
    this.lottieButton = lottieButton;
    this.topTitleBar = topTitleBar;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.filterIcon = filterIcon;
    this.sortIcon = sortIcon;
    this.appBar = appBar;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.topBar = topBar;
  }
}
