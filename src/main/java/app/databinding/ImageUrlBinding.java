/*
 * Loads an image into a single image view, the layout root, from a title string and a selected
 * flag. setTitle and setSelected store their values and mark bits 0x1 and 0x2, and invalidateAll
 * marks 0x4. When any of the three bits is set, executeBindings turns the flag into a state of 1
 * or 2 and hands the title and state to ImageLoader.loadScene.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.util.ImageLoader;

public class ImageUrlBinding extends TitleSelectionBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  /**
   * The initial all-ones value keeps hasPendingBindings true until the constructor's invalidateAll
   * and the first pass.
   */
  private long mDirtyFlags = -1;

  private ImageUrlBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[0]
    );
    this.iconImage.setTag(null);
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
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = this.title;
    java.lang.Boolean selected = this.selected;
    int imageState = 0;

    // Example: a null selected unboxes to false and gives state 1, Boolean.TRUE gives 2, and
    // Boolean.FALSE gives 1. Bits 0x8 and 0x10 only record the branch on the local copy of the
    // flags.
    if ((dirtyFlags & 0x7L) != 0) {
        // read selected == true
        boolean selectedValue = ViewDataBinding.safeUnbox(selected);

      if((dirtyFlags & 0x7L) != 0) {
        if(selectedValue) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }
        // read selected == true ? 2 : 1
        imageState = selectedValue ? 2 : 1;
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // Called with the title as stored, null included. Either setter alone reloads the image
        // with both current values.
        ImageLoader.loadScene(this.iconImage, title, imageState, 0);
    }
  }

  public ImageUrlBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: the root, which is the image view itself.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.title == variableId) {
      // If the id matches but the value has the wrong type, the cast here or in the branch below
      // throws ClassCastException.
      setTitle((String) variable);
    }
    else if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
