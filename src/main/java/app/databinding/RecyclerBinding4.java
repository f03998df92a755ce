/*
 * Concrete binding with no variables for a FrameLayout root holding one RecyclerView found by id,
 * which is passed to the RecyclerBinding3 constructor. mapBindings fills two slots, the root at 0
 * and recycler_view at 1. The dirty flag only records whether a pass is pending, and
 * executeBindings clears it without touching the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;

public class RecyclerBinding4 extends RecyclerBinding3 {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  /**
   * -1 until the constructor's invalidateAll sets it to 2; either value reports pending bindings.
   */
  private long mDirtyFlags = -1L;

  private final FrameLayout mRootLayout;

  private RecyclerBinding4(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // The cast fails with ClassCastException if the recycler_view id resolves to another view
    // type.
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.mRootLayout = (FrameLayout) bindings[0];
    this.mRootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  
  public RecyclerBinding4(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist here, so every id returns false.
    return false;
  }
}
