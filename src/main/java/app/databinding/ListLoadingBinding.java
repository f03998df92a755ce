/*
 * Exposes the views of a list screen with loading, empty, error and retry states. It holds two
 * RecyclerViews, two check boxes, several images and texts, a Group, an AVDLoadingView and a
 * nested LoadingItemBinding. The class declares no bindable variables, so callers switch between
 * states by changing the visibility and content of these views directly. The nested binding is
 * stored like a view, but as a binding it keeps its own views and update cycle.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class ListLoadingBinding extends ViewDataBinding {
  @NonNull
  public final View viewHeader;

  @NonNull
  public final CheckBox checkBoxAll;

  @NonNull
  public final CheckBox checkBoxItem;

  @NonNull
  public final RecyclerView recyclerViewMain;

  /**
   * The empty, loading, error and retry views are independent references, so callers must keep
   * their visibility consistent, for example hiding the error view when loading starts.
   */
  @NonNull
  public final View viewEmpty;

  @NonNull
  public final View viewLoading;

  @NonNull
  public final View viewError;

  @NonNull
  public final View viewRetry;

  /**
   * Changing this Group's visibility applies to every view it references.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final RecyclerView recyclerViewSecond;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Held as its own widget type so its own members are reachable without a cast.
   */
  @NonNull
  public final AVDLoadingView loadingView;

  /**
   * A nested binding rather than a view: its views are reached through its own fields, and
   * refreshing it goes through its own binding methods.
   */
  @NonNull
  public final LoadingItemBinding refreshStatus;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final View viewFooter;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvFifth;

  /**
   * Arguments are positional and many share a type, so a reordered call still compiles but swaps
   * views.
   */
  protected ListLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewHeader, CheckBox checkBoxAll, CheckBox checkBoxItem,
      RecyclerView recyclerViewMain, View viewEmpty, View viewLoading, View viewError,
      View viewRetry, Group groupContent, RecyclerView recyclerViewSecond, ImageView ivFirst,
      ImageView ivSecond, FrameLayout frameContainer, AVDLoadingView loadingView,
      LoadingItemBinding refreshStatus, TextView tvFirst, View viewFooter, TextView tvSecond,
      TextView tvThird, TextView tvFourth, TextView tvFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewHeader = viewHeader;
    this.checkBoxAll = checkBoxAll;
    this.checkBoxItem = checkBoxItem;
    this.recyclerViewMain = recyclerViewMain;
    this.viewEmpty = viewEmpty;
    this.viewLoading = viewLoading;
    this.viewError = viewError;
    this.viewRetry = viewRetry;
    this.groupContent = groupContent;
    this.recyclerViewSecond = recyclerViewSecond;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.frameContainer = frameContainer;
    this.loadingView = loadingView;
    this.refreshStatus = refreshStatus;
    this.tvFirst = tvFirst;
    this.viewFooter = viewFooter;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
  }
}
