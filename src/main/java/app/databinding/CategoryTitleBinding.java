/*
 * Binds a single text view, which is also the layout root, to the title of a category variable.
 * setCategory stores the value, marks bit 0x1 and schedules a rebind. executeBindings then copies
 * the category's title into the text view, or null when no category is set. invalidateAll uses bit
 * 0x2, so either bit under mask 0x3 triggers the text update.
 */
package app.databinding;

import com.calvivel.app.BR;


import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.multiplecategory.CategoryBaseComponent;
import com.calvivel.app.ui.multiplecategory.CategoryTextComponent;

public class CategoryTitleBinding extends CategoryLabelBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // No ids are mapped: the only view is the root, which is found through its binding tag.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1;

  private CategoryTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
    );
    // Clears the tag that mapBindings used to find this view, which also serves as the root here.
    this.labelText.setTag(null);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setCategory(@Nullable CategoryTextComponent category) {
    this.category = category;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.category);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once after the flags are taken. A setCategory call during this pass sets bit 0x1 again
    // and queues another rebind, so the newer value is not lost.
    CategoryBaseComponent category = this.category;
    java.lang.String TBA_categoryGetTitleJavaLangStringText = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // read (category) != null ? (category.getTitle()) : (null)
        TBA_categoryGetTitleJavaLangStringText = ((category) != (null) ? (category.getTitle()) : (null));
    }
    // A null title, from either a null category or getTitle returning null, is passed on as is and
    // leaves the text view empty.
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, TBA_categoryGetTitleJavaLangStringText);
    }
  }

  public CategoryTitleBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: the root, which is the text view itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.category == variableId) {
      // The cast throws ClassCastException if the id matches but the value is not a
      // CategoryTextComponent.
      setCategory((CategoryTextComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
