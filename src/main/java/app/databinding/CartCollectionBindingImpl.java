/*
 * Binds a layout whose root is a ConstraintLayout to ten id-tagged child views and passes them,
 * cast to their widget types, to the superclass constructor. The public constructor first maps the
 * root's view tree into an eleven-slot array. The private constructor then casts each slot, marks
 * the bindings dirty and requests a rebind. No variable or observable field is accepted, so a
 * rebind only clears the dirty flag in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class CartCollectionBindingImpl extends CollectionFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their slot in the bindings array
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
      sViewsWithIds.put(com.calvivel.app.R.id.iv_back, 1);
      sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 2);
      // cart_container lands in slot 3, which the private constructor casts to CartNumLayout;
      // moving an id to another slot means changing the matching cast too, or construction fails
      // with ClassCastException.
      sViewsWithIds.put(com.calvivel.app.R.id.cart_container, 3);
      sViewsWithIds.put(com.calvivel.app.R.id.refresh_layout, 4);
      sViewsWithIds.put(com.calvivel.app.R.id.recycler_view, 5);
      sViewsWithIds.put(com.calvivel.app.R.id.filter_layout, 6);
      sViewsWithIds.put(com.calvivel.app.R.id.single_tab_layout, 7);
      sViewsWithIds.put(com.calvivel.app.R.id.filter_container, 8);
      sViewsWithIds.put(com.calvivel.app.R.id.iv_pendant_activity_view, 9);
      sViewsWithIds.put(com.calvivel.app.R.id.iv_bottom_scroll_top, 10);
  }
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * All 64 bits are set, so hasPendingBindings reports true from construction until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;
  public CartCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
      // Eleven slots: slot 0 holds the root layout and slots 1 to 10 hold the ids mapped above;
      // sIncludes is null, so no included layouts are resolved.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private CartCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (com.calvivel.app.ui.cart.CartNumLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (com.calvivel.app.ui.filter.widget.CollectionFilterLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (com.calvivel.app.ui.collection.CollectionSingleTabLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root ConstraintLayout's tag once mapping is done, then setRootTag records
        // this binding against the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
    invalidateAll();
}

@Override
protected void executeBindings() {
    synchronized(this) {
            // setVariable accepts nothing, so there is nothing to apply; only the flag is reset,
            // under the same lock that hasPendingBindings and invalidateAll use.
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
