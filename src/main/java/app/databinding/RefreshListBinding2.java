/*
 * Holds the views of a pull-to-refresh list layout: a content ConstraintLayout, a click-blocking
 * view, a close button, a RecyclerView, a SwipeRefreshLayout, a top shadow and an empty-state
 * text. No variables are declared, so callers configure each view directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshListBinding2 extends ViewDataBinding {
  public final ConstraintLayout clContent;

  /**
   * Typed as a plain View, so only View methods such as visibility and click listeners are
   * available without a cast.
   */
  public final View clickBlocker;

  public final ImageView closeButton;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * Both topShadowBg and tvEmptyApology are TextViews, set by callers rather than through bound
   * expressions.
   */
  public final TextView topShadowBg;

  public final TextView tvEmptyApology;

  protected RefreshListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, View clickBlocker, ImageView closeButton, RecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout, TextView topShadowBg, TextView tvEmptyApology) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clickBlocker = clickBlocker;
    this.closeButton = closeButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topShadowBg = topShadowBg;
    this.tvEmptyApology = tvEmptyApology;
  }
}
