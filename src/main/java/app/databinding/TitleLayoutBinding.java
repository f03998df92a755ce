/*
 * Binds a frame that holds one title text found by id, and no expression reads the detail item
 * variable. The detail item can be stored through setDetailItem or setVariable, but only
 * invalidateAll marks the flags. executeBindings just clears them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;

public class TitleLayoutBinding extends DetailItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The title text goes to slot 1, next to the root in slot 0.
    sViewsWithIds.put(R.id.tv_title, 1);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout rootFrame;

  private long mDirtyFlags = -1;

  public TitleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the frame root and the title text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TitleLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
    );
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clears the binding tag on the root before setRootTag attaches this binding.
    this.rootFrame.setTag(null);
    setRootTag(root);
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
  public void setDetailItem(@Nullable com.calvivel.app.ui.detail.DetailItem DetailItem) {
    // Only stores the item. No dirty bit or rebind follows, since executeBindings does not read
    // it.
    this.mDetailItem = DetailItem;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the invalidateAll bit; no code here sets 0x1.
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
    // Only the detail item id is accepted; any other id returns false.
    if (BR.detailItem == variableId) {
      setDetailItem((com.calvivel.app.ui.detail.DetailItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
