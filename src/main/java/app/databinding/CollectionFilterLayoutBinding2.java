/*
 * Binds a layout whose root view is itself a CollectionFilterLayout, with no variables or
 * expressions. Construction maps the root, clears its tag and marks the binding dirty.
 * executeBindings only clears that mark, so a rebind never touches the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.filter.widget.CollectionFilterLayout;

public class CollectionFilterLayoutBinding2 extends CollectionFilterLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll replaces it with the single bit 1.
   */
  private long dirtyFlags = -1L;

  private CollectionFilterLayoutBinding2(DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root, 0, (CollectionFilterLayout) bindings[0]);
    this.collectionFilterLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  public CollectionFilterLayoutBinding2(DataBindingComponent component, View root) {
    // Only one slot is mapped: index 0, the root. No included layouts or id-only views are
    // collected.
    this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
