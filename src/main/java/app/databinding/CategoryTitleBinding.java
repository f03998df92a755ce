package app.databinding;

import adapters.TextBindingAdapter;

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
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1;

  private CategoryTitleBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[0]
    );
    this.labelText.setTag(null);
    K(root);
    v();
  }

  @Override
  public boolean u() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void v() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    E();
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
    notifyPropertyChanged(17);
    super.E();
  }

  @Override
  protected void j() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CategoryBaseComponent category = this.category;
    java.lang.String TBA_categoryGetTitleJavaLangStringText = null;

    if ((dirtyFlags & 0x3L) != 0) {
        // read (category) != null ? (category.getTitle()) : (null)
        TBA_categoryGetTitleJavaLangStringText = ((category) != (null) ? (category.getTitle()) : (null));
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextBindingAdapter.setText(this.labelText, TBA_categoryGetTitleJavaLangStringText);
    }
  }

  public CategoryTitleBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
}
