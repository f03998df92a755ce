/*
 * Binds a cart web-view screen layout. The public constructor locates nine views, the root plus
 * eight found by resource id, and hands them to the base class. No variables are bound, so
 * executeBindings only clears the dirty flag, setVariable rejects every id and onFieldChange
 * reports no change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class CartWebviewBinding extends CartCounterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each resource id to its slot in the array that mapBindings builds; slot 0 is the root, so
   * the ids fill slots 1 to 8.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.calvivel.app.R.id.iv_back, 1);
    sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 2);
    sViewsWithIds.put(com.calvivel.app.R.id.iv_title, 3);
    sViewsWithIds.put(com.calvivel.app.R.id.iv_closed, 4);
    sViewsWithIds.put(com.calvivel.app.R.id.cart_container, 5);
    sViewsWithIds.put(com.calvivel.app.R.id.menu_button, 6);
    sViewsWithIds.put(com.calvivel.app.R.id.divider, 7);
    sViewsWithIds.put(com.calvivel.app.R.id.webview_container, 8);
  }

  private final ConstraintLayout mRootView;

  /**
   * Starts at -1, with every bit set, so hasPendingBindings reports work before the first pass;
   * the constructor's invalidateAll then narrows it to bit 0x1.
   */
  private long mDirtyFlags = -1;

  private CartWebviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The views go to the base in the order of its fields, not of their slots, so slot 5, the
    // CartNumLayout, comes first. The 0 means no observable fields are watched.
    super(bindingComponent, root, 0
        , (com.calvivel.app.ui.cart.CartNumLayout) bindings[5]
        , (View) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[8]
    );
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  public CartWebviewBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 9 is the slot count, the root plus the eight ids above; mapBindings fills the array that
    // the private constructor reads.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
