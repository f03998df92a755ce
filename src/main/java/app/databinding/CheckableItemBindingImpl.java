/*
 * Binds a single-item layout whose LinearLayout root holds one CheckedTextView; no variables are
 * declared, so a binding pass only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class CheckableItemBindingImpl extends CheckedItemBinding3 {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // text1 takes slot 1 and the root slot 0, which gives the array size of 2 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.text1, 1);
  }

  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  private CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The same slot-1 view is passed for both of the parent's view parameters, so both fields
    // refer to one CheckedTextView.
    super(bindingComponent, root, 0, (CheckedTextView) bindings[1]
            , (android.widget.CheckedTextView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound; clearing the bits is what makes hasPendingBindings return false
    // afterwards.
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so every id is rejected.
    return false;
  }
}
