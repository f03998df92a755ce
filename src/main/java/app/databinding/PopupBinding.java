/*
 * Concrete binding with no variables for a ConstraintLayout root and seven child views found by
 * id: an ImageView for tv_close and TextViews for the rest, all passed to the OrderItemBinding
 * constructor. The dirty flag only tracks whether a pass is pending; executeBindings resets it and
 * touches no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class PopupBinding extends OrderItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_close, 2);
    sViewsWithIds.put(R.id.tv_sed_title, 3);
    sViewsWithIds.put(R.id.tv_sub_title, 4);
    sViewsWithIds.put(R.id.tv_red_tip, 5);
    sViewsWithIds.put(R.id.tv_top, 6);
    sViewsWithIds.put(R.id.tv_bottom, 7);
  }

  private long mDirtyFlags = -1L;

  private PopupBinding(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // bindings[0] is both the root and a superclass view argument, so the class keeps no separate
    // root field and clears the tag on root directly.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[7], (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[6]);
    root.setTag(null);
    // Stores this binding on the root view so the library can find it from that view later.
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
      // 1 is enough to mark a pass as pending; executeBindings sets it back to 0 without reading
      // it.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  
  public PopupBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at 0 plus the seven ids registered in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is refused.
    return false;
  }
}
