/*
 * Maps a row layout of four id-tagged views, with the root ConstraintLayout in slot 0, and passes
 * the cast views to the superclass constructor before scheduling a rebind. It holds no variables,
 * so rebinding only resets the dirty flag under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CollapsibleItemBindingImpl extends CheckedItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their slot in the bindings array
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(com.calvivel.app.R.id.divider, 1);
      sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 2);
      sViewsWithIds.put(com.calvivel.app.R.id.layout_more, 3);
      sViewsWithIds.put(com.calvivel.app.R.id.view_collapsed, 4);
  }

  /**
   * Every bit is set, so bindings count as pending from construction until executeBindings first
   * runs.
   */
  private long mDirtyFlags = -1L;
  public CollapsibleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // Five slots: the root at 0 plus the four ids above; for example view_collapsed maps to slot
      // 4 and is cast to CheckedTextView.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CollapsibleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckedTextView) bindings[4]
            );
        // contentLayout is a superclass field; its tag is cleared after the mapping pass, and
        // setRootTag then stores this binding on root.
        this.contentLayout.setTag(null);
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
            // Only the zero test in hasPendingBindings reads this value, so which nonzero value is
            // used has no other effect here.
            mDirtyFlags = 2;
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
