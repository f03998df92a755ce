/*
 * Binds a footer row whose text comes from a component's title. The container root and its text
 * are both found through layout tags, so no id table exists. setComponent stores the component,
 * sets dirty bit 0x1, notifies observers and requests a rebind. executeBindings then copies the
 * title into the text, or null when the component is null.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TitleFooterBinding2 extends TitleFooterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Null because both views are reached through binding tags.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1;

  public TitleFooterBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the container root at 0 and the footer text at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private TitleFooterBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root itself is the parent's container, so slot 0 fills that field.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
    );
    this.container.setTag(null);
    // Both tagged views have their binding tags cleared once mapped.
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and reset under the lock, so a setComponent call during the pass is kept for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvivel.app.repository.vo.TitleFooterComponent component = this.mComponent;
    java.lang.String componentTitle = null;

    // 0x3 covers the setter bit 0x1 and the invalidateAll bit 0x2.
    if ((dirtyFlags & 0x3L) != 0) {

      if (component != null) {
        // read component.title
        componentTitle = component.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Written only on a dirty pass; a null component clears the text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, componentTitle);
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
  public void setComponent(@Nullable com.calvivel.app.repository.vo.TitleFooterComponent Component) {
    // Assigned before the bit is set, so the requested pass reads the new component.
    this.mComponent = Component;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Only the component id is handled; any other id returns false.
    if (BR.component == variableId) {
      setComponent((com.calvivel.app.repository.vo.TitleFooterComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
