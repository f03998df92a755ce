/*
 * Maps a screen with a back icon, a title, a divider and a RecyclerView onto the fields of
 * ImageListBaseBinding, and keeps the root ConstraintLayout in a private field. With no variables
 * declared, executeBindings only clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ListScreenBinding extends ImageListBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These ids fill slots 1 to 4, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calvivel.app.R.id.iv_back, 1);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 2);
    sViewsWithIds.put(com.calvivel.app.R.id.iv_divider0, 3);
    sViewsWithIds.put(com.calvivel.app.R.id.recycler_view, 4);
  }
  // views
  private final ConstraintLayout root;

  /**
   * -1 marks every bit dirty until invalidateAll sets it to 0x1.
   */
  private long dirtyFlags = -1;

  private ListScreenBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow sViewsWithIds: slot 1 is the back icon, 3 the divider, 4 the list and 2 the
    // title.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.root = (ConstraintLayout) bindings[0];
    // Clears the root's view tag, and setRootTag then associates the root with this binding.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  public ListScreenBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots hold the root and the four ids; a null sIncludes means no nested layouts.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
