/*
 * Holds the views of a loading list screen: an icon, a divider, a container, an animated loading
 * view, a RecyclerView and an empty-state text, plus the binding of an included loading item
 * layout. No bindable variables exist, so calling code shows, hides and fills these views
 * directly.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.widget.AVDLoadingView;

public abstract class LoadMoreBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AVDLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A child binding for an included layout, not a View; reach its views through it. It is marked
   * NonNull.
   */
  @NonNull
  public final LoadingItemBinding loadingItem;

  @NonNull
  public final TextView emptyText;

  protected LoadMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, View divider, FrameLayout container, AVDLoadingView loadingView,
      RecyclerView recyclerView, LoadingItemBinding loadingItem, TextView emptyText) {
    // All seven references are final and are assigned once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.divider = divider;
    this.container = container;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.loadingItem = loadingItem;
    this.emptyText = emptyText;
  }

}
