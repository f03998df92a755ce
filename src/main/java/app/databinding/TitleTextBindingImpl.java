/*
 * Binds a layout that is a single TextView root and holds no variables, so rebinding only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class TitleTextBindingImpl extends SingleTextBinding4 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because no child view has an id to map; the only view bound is the root itself.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;
  public TitleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // One slot: bindings[0] is the root, cast to TextView and passed to the superclass.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private TitleTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // textView is a superclass field; its tag is cleared, then setRootTag stores this binding
        // on the root view.
        this.textView.setTag(null);
        setRootTag(root);
    invalidateAll();
}

@Override
protected void executeBindings() {
    synchronized(this) {
            this.mDirtyFlags = 0;
        }
}
@Override
public boolean hasPendingBindings() {
    synchronized(this) {
            return  mDirtyFlags != 0;
    }
}
@Override
public void invalidateAll() {
    synchronized(this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it to zero.
            mDirtyFlags = 1;
        }
        requestRebind();
}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: return false;
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
