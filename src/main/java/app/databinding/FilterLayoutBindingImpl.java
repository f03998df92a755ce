/*
 * Binds a layout that has no variables and no observables. It resolves three filter item views, a
 * drop-down view and a root constraint layout from an array of root views. root[0] goes to the
 * base class as the main root, and setRootTag tags the whole array. Every rebind only clears the
 * single dirty bit, so the views are never written after construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class FilterLayoutBindingImpl extends FilterDropDownBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long dirtyFlags;

  private final ConstraintLayout rootLayout;

  static {
    sIncludes = null;
    // These ids fill binding slots 1 to 4; slot 0 is the root layout found by its tag, so
    // mapBindings is asked for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.filter_layout, 1);
    sViewsWithIds.put(R.id.filter_layout_1, 2);
    sViewsWithIds.put(R.id.filter_layout_2, 3);
    sViewsWithIds.put(R.id.spinner_sort, 4);
  }

  public FilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root,
      Object[] bindings) {
    // Zero observable slots, since nothing in this layout is observed.
    super(bindingComponent, root[0], 0
        , (com.calvivel.app.ui.filter.widget.FilterItemView) bindings[1]
        , (com.calvivel.app.ui.filter.widget.FilterItemView) bindings[2]
        , (com.calvivel.app.ui.filter.widget.FilterItemView) bindings[3]
        , (com.calvivel.app.ui.filter.widget.DropDownView) bindings[4]
        );
    // Set to all bits, then narrowed by invalidateAll to the one bit this class uses.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag and marks the one full refresh.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No registrations are ever made, so no field change can require a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so the pass only clears the flag, which makes
      // hasPendingBindings return false.
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts no variables; every id is reported as not handled.
    return false;
  }
}
