/*
 * Holds two RecyclerViews and a nested CartNumBinding used as a footer, all supplied once by a
 * subclass constructor. The footer's views are reached through that nested binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TwoRecyclerBinding2 extends ViewDataBinding {
  @NonNull
  public final RecyclerView firstRecycler;

  @NonNull
  public final RecyclerView secondRecycler;

  @NonNull
  public final CartNumBinding footer;

  /**
   * The two RecyclerViews share a type, so the order of the first and second arguments decides
   * which list each field refers to.
   */
  protected TwoRecyclerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView firstRecycler, RecyclerView secondRecycler, CartNumBinding footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRecycler = firstRecycler;
    this.secondRecycler = secondRecycler;
    this.footer = footer;
  }
}
