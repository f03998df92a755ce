/*
 * Binds a SimpleCollectionModule to a layout with a LinearLayout group and a RecyclerView.
 * FilterListBindingImpl overrides setFilterItem to store the module in mFilterItem, and
 * getFilterItem then returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.common.viewholder.SimpleCollectionModule;

public abstract class FilterListBinding extends ViewDataBinding {
  public final LinearLayout groupCategory;

  public final RecyclerView rvFilter;

  protected SimpleCollectionModule mFilterItem;

  protected FilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout groupCategory, RecyclerView rvFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupCategory = groupCategory;
    this.rvFilter = rvFilter;
  }

  public abstract void setFilterItem(
      SimpleCollectionModule filterItem);

  public SimpleCollectionModule getFilterItem() {
    return mFilterItem;
  }
}
