/*
 * Holds the views of a pull-to-refresh list screen as final fields: a SwipeRefreshLayout, a
 * RecyclerView, an AVDLoadingView, an icon, two text views, a divider, a frame container and a
 * content ConstraintLayout. It also keeps a PageState that a subclass receives through
 * setListModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.common.PageState;
import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class RefreshListBinding4 extends ViewDataBinding {
  public final ConstraintLayout clContent;

  public final View divider;

  public final ImageView icon;

  public final AVDLoadingView loading;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  /**
   * SwipeRefreshLayout supplies the swipe-down gesture and its spinner, but no refresh listener is
   * attached here.
   */
  public final SwipeRefreshLayout refresh;

  public final TextView topShadowBg;

  public final TextView subtitle;

  /**
   * Stays null until a subclass's setListModel stores it, and no public getter is declared.
   */
  protected PageState listModel;

  /**
   * Parameters match field order; topShadowBg and subtitle are both TextViews, so swapping them
   * compiles but binds each to the other's view.
   */
  protected RefreshListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, View divider, ImageView icon, AVDLoadingView loading,
      FrameLayout container, RecyclerView recyclerView, SwipeRefreshLayout refresh, TextView topShadowBg,
      TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.divider = divider;
    this.icon = icon;
    this.loading = loading;
    this.container = container;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.topShadowBg = topShadowBg;
    this.subtitle = subtitle;
  }

  public abstract void setListModel(PageState listModel);
}
