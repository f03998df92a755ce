/*
 * Holds typed references to a search filter screen: the filter bar, container, empty-state image,
 * a refreshable product list, a related list and a nested cart count binding. The constructor
 * passes the root and observable slot count to the base class and stores each reference. Nothing
 * here binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.ui.filter.widget.SearchFilterLayout;

public abstract class SearchFilterBinding extends ViewDataBinding {
  public final SearchFilterLayout filterLayout;

  public final FrameLayout container;

  public final ImageView emptyImage;

  public final SwipeRefreshLayout refreshLayout;

  public final RecyclerView productList;

  public final RecyclerView relatedList;

  /**
   * A nested binding for an included layout, reached through this field rather than as a plain
   * view.
   */
  public final CartNumBinding includedLayout;

  /**
   * The container comes before filterLayout here, the reverse of the field order, so subclasses
   * must follow this parameter order.
   */
  protected SearchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, SearchFilterLayout filterLayout, ImageView emptyImage,
      SwipeRefreshLayout refreshLayout, RecyclerView productList, RecyclerView relatedList,
      CartNumBinding includedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.filterLayout = filterLayout;
    this.emptyImage = emptyImage;
    this.refreshLayout = refreshLayout;
    this.productList = productList;
    this.relatedList = relatedList;
    this.includedLayout = includedLayout;
  }
}
