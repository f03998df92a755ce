/*
 * Maps a layout with a close icon, a RecyclerView, a frame and an update button onto the fields
 * inherited from ActionBaseBinding. It declares no variables, so a rebind only clears the pending
 * flag and writes no view properties.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CartUpdateBinding extends ActionBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 4 of the bindings array, while slot 0 is read as the root
   * ConstraintLayout.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calvivel.app.R.id.iv_closed, 1);
    sViewsWithIds.put(com.calvivel.app.R.id.recycler_view, 2);
    sViewsWithIds.put(com.calvivel.app.R.id.fl_update, 3);
    sViewsWithIds.put(com.calvivel.app.R.id.btn_update_cart, 4);
  }

  /**
   * Starts at -1, with every bit set, so a binding counts as pending until the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long dirtyFlags = -1;

  private CartUpdateBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slot numbers here must match sViewsWithIds: 4 is the button, 3 the frame, 1 the close
    // icon, 2 the list and 0 the root.
    super(bindingComponent, root, 0, (android.widget.Button) bindings[4]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    // setRootTag ties the root view to this binding object.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Reads and clears the flag while holding the lock; with no variables there is nothing else to
    // apply.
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

  public CartUpdateBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots hold the root plus the four ids in sViewsWithIds; sIncludes is null because no
    // nested layouts are declared.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
