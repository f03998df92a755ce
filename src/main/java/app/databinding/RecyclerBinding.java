/*
 * Wraps a layout whose root is a single recycler view and binds no expressions: setViewModel only
 * stores the list model, without marking anything dirty or requesting a rebind, and
 * executeBindings only clears the dirty bit.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.ui.detail.DetailListViewModel;

public class RecyclerBinding extends RecyclerListBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  private long dirtyFlags = -1L;

  public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots, so onFieldChange always returns false.
    super(
        bindingComponent,
        root,
        0,
        (RecyclerView) bindings[0]);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(DetailListViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x2 is the only bit in use; it keeps hasPendingBindings true until the next
        // executeBindings clears it.
        dirtyFlags = 0x2L;
    }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Accepts only the viewModel id, whose value must be a DetailListViewModel or null; any other
    // id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((DetailListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
