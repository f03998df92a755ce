/*
 * Binds a frame holding a single text view, with no bound expressions. mapBindings finds the text
 * by id and puts it in slot 1, next to the root in slot 0. The dirty flags only record whether the
 * first pass has run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class ShippingBinding extends SingleTextBinding5 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.shipping, 1);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootFrame;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x1.
   */
  private long mDirtyFlags = -1;

  public ShippingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the frame root and the shipping text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ShippingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
    );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clears the layout's binding tag from the root before it is attached to this binding.
    this.rootFrame.setTag(null);
    setRootTag(root);
    // Schedules the single pass, which clears the flags.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so a pass only resets the flags.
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this is always false.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is rejected.
    return false;
  }
}
