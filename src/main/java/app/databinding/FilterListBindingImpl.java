/*
 * Concrete binding for the filter-list layout. It maps the root and two id-bearing views into the
 * base fields and routes the filterItem variable into mFilterItem. No view expression reads that
 * variable, so executeBindings only clears the dirty flags that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.viewholder.SimpleCollectionModule;

public class FilterListBindingImpl extends FilterListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // Maps layout view ids to their index in the bindings array.
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, so the id views take slots 1 and 2. These match the casts in the private
    // constructor and the array size of 3 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.group_category, 1);
    sViewsWithIds.put(R.id.rv_filter, 2);
  }

  private final ConstraintLayout mboundView0;

  @Override
  public void setFilterItem(SimpleCollectionModule FilterItem) {
    // Only stores the module: it sets no dirty bit and requests no rebind, which matches
    // executeBindings having nothing to refresh.
    this.mFilterItem = FilterItem;
  }

  private long mDirtyFlags = -1L;

  public FilterListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FilterListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // hasPendingBindings tests for any nonzero value, so the exact bit chosen here does not
      // change its answer.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Returns true only for BR.filterItem; any other id changes nothing and returns false. Passing
    // an object that is not a SimpleCollectionModule for filterItem throws a ClassCastException.
    if (BR.filterItem == variableId) {
      setFilterItem((SimpleCollectionModule) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
