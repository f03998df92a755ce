/*
 * Gives typed access to the views of a filter page: an app bar with a collapsing toolbar, a
 * recycler list, a sort drop-down, a scroll-to-top image and an included layout's own binding. It
 * declares no bindable variables, so content, listeners and scroll behaviour are wired by calling
 * code through these final fields, each set once by a subclass through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.filter.widget.DropDownView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FilterPageBinding extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView commentRecyclerView;

  /**
   * This is the binding of an included layout, not a view; its views are reached through it. It
   * may be null, so guard any access.
   */
  @Nullable
  public final CommentBinding includedBinding;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivBottomScrollTop;

  @NonNull
  public final DropDownView sortSpinner;

  /**
   * headerView, footerView and overlayView are all Nullable and must be checked before use.
   */
  @Nullable
  public final View headerView;

  @Nullable
  public final View footerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @Nullable
  public final View overlayView;

  protected FilterPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView commentRecyclerView, CommentBinding includedBinding,
      CoordinatorLayout coordinatorLayout, ImageView ivBottomScrollTop, DropDownView sortSpinner,
      View headerView, View footerView, Toolbar toolbar,
      CollapsingToolbarLayout collapsingToolbar, View overlayView) {
    // localFieldCount goes to the base class, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.commentRecyclerView = commentRecyclerView;
    this.includedBinding = includedBinding;
    this.coordinatorLayout = coordinatorLayout;
    this.ivBottomScrollTop = ivBottomScrollTop;
    this.sortSpinner = sortSpinner;
    this.headerView = headerView;
    this.footerView = footerView;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.overlayView = overlayView;
  }

}
