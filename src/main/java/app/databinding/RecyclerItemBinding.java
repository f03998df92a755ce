/*
 * Maps a layout whose root is a RecyclerView and accepts one variable, listItem, of type
 * CollectionModuleComponent. setVariable routes that id to setListItem, which stores the value,
 * while executeBindings clears the pending flag without writing to the view.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.common.viewholder.CollectionModuleComponent;

public class RecyclerItemBinding extends RecyclerBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because the single view is taken as the root from slot 0, not found through an id map.
   */
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * -1 keeps every bit set until invalidateAll narrows it.
   */
  private long dirtyFlags = -1;

  private RecyclerItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root RecyclerView from slot 0 also serves as the recyclerView field.
    super(bindingComponent, root, 0, (RecyclerView) bindings[0]);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setListItem(CollectionModuleComponent listItem) {
    this.listItem = listItem;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any non-zero value makes hasPendingBindings return true until executeBindings resets it to
      // 0.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public RecyclerItemBinding(DataBindingComponent bindingComponent, View root) {
    // One slot holds the RecyclerView root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id other than BR.listItem. A value that is not a
    // CollectionModuleComponent throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.listItem == variableId) {
      setListItem((CollectionModuleComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
