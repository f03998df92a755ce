/*
 * Binds a layout whose root is itself the text view, and no expression reads the detail variable.
 * setDetail, also reached through setVariable, only stores the component. executeBindings merely
 * clears the flags set by invalidateAll.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding6 extends DetailHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null because the only view is the root in slot 0.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1;

  public SingleTextBinding6(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, because the text view is the whole layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private SingleTextBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root also serves as the parent's text view, so slot 0 fills both roles.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
    );
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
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
  public void setDetail(@Nullable com.calvivel.app.ui.detail.GoodsTitleComponent Detail) {
    // Only stores the value. No dirty bit or rebind follows, and executeBindings does not read it.
    this.mDetail = Detail;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the invalidateAll bit; nothing in this class sets 0x1.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the detail id is accepted; any other id returns false.
    if (BR.detail == variableId) {
      setDetail((com.calvivel.app.ui.detail.GoodsTitleComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
