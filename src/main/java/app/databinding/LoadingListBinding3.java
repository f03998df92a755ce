/*
 * Abstract binding that holds the views of a list screen with loading, empty and content states,
 * plus nested bindings for included layouts. The constructor only stores the views and bindings it
 * is given and declares no binding variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class LoadingListBinding3 extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final Space spacer;

  /**
   * This is a child binding rather than a view; the included layout's own views are reached
   * through it.
   */
  @NonNull
  public final CouponItemBinding3 includedLayout;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AVDLoadingView loadingView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public final android.widget.FrameLayout loadingLayout;

  public final app.databinding.CouponItemBinding3 layoutSubmitted;

  public final androidx.recyclerview.widget.RecyclerView rvProblem;

  public final androidx.constraintlayout.widget.Group groupAdd;

  public final android.widget.ImageView ivBack;

  public final android.widget.TextView tvAddSubmit;

  protected LoadingListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, Space spacer, CouponItemBinding3 includedLayout, Group contentGroup,
      ImageView iconImage, AVDLoadingView loadingView, FrameLayout contentFrame,
      RecyclerView recyclerView, TextView primaryText, TextView secondaryText, android.widget.FrameLayout loadingLayout, app.databinding.CouponItemBinding3 layoutSubmitted, androidx.recyclerview.widget.RecyclerView rvProblem, androidx.constraintlayout.widget.Group groupAdd, android.widget.ImageView ivBack, android.widget.TextView tvAddSubmit) {
    // The superclass constructor runs first and receives the count of local fields used for
    // observables. The assignments after it only copy each argument into its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddSubmit = tvAddSubmit;
    this.ivBack = ivBack;
    this.groupAdd = groupAdd;
    this.rvProblem = rvProblem;
    this.layoutSubmitted = layoutSubmitted;
    this.loadingLayout = loadingLayout;
    this.emptyView = emptyView;
    this.spacer = spacer;
    this.includedLayout = includedLayout;
    this.contentGroup = contentGroup;
    this.iconImage = iconImage;
    this.loadingView = loadingView;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
