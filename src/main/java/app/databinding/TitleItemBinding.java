/*
 * Maps a FrameLayout root holding one TextView to an ActionBannerComponent variable named item and
 * shows that item's title. setItem and invalidateAll each set a dirty bit and request a rebind,
 * and executeBindings then reads the title and writes it with TextViewBindingAdapter.setText. Bit
 * 0x1 marks a new item, bit 0x2 a full invalidation, and either one triggers the text update.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.viewholder.ActionBannerComponent;

public class TitleItemBinding extends CategoryItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because the frame and text view come from slots 0 and 1 rather than from an id map.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1;

  /**
   * The root of the layout; only its tag is cleared here.
   */
  private final FrameLayout frame;

  private TitleItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setItem(ActionBannerComponent item) {
    this.item = item;
    synchronized(this) {
      // The bit is ORed in rather than assigned so that a pending 0x2 is kept; for example, 0x2 |
      // 0x1 gives 0x3.
      dirtyFlags |= 0x1L;
    }
    // Observers of the item property are notified before the rebind is requested.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.calvivel.app.common.viewholder.ActionBannerComponent item = this.item;
    java.lang.String itemTitle = null;

    // Masking with 0x3 covers both bits, so either a new item (0x1) or invalidateAll (0x2)
    // refreshes the title; when the flags are 0, nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {


        // A null item leaves itemTitle null, and that null is still passed to setText below.
        if (item != null) {
          // read item.title
          itemTitle = item.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x2, which replaces any pending 0x1; the title is still rewritten because the 0x3
      // mask includes 0x2.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  public TitleItemBinding(DataBindingComponent bindingComponent, View root) {
    // Two slots hold the frame root at 0 and the title TextView at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other id returns false, and a value that is not an ActionBannerComponent throws
    // ClassCastException at the cast.
    if (BR.item == variableId) {
      setItem((ActionBannerComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
