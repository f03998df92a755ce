/*
 * Wraps a layout with several root views, an icon and two texts, and binds no expressions: there
 * are no variables or observables, so executeBindings only clears the dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemHeaderBinding extends IconTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  private long dirtyFlags = -1L;

  public ItemHeaderBinding(DataBindingComponent bindingComponent, View[] rootViews) {
    this(
        bindingComponent,
        rootViews,
        ViewDataBinding.mapBindings(bindingComponent, rootViews, 3, sIncludes, sViewsWithIds));
  }

  /**
   * Three slots spread over several roots. super gets the first root, while setRootTag below tags
   * every root so each one maps back to this binding.
   */
  private ItemHeaderBinding(DataBindingComponent bindingComponent, View[] rootView, Object[] bindings) {
    super(
        bindingComponent,
        rootView[0],
        0,
        (ImageView) bindings[1],
        (TextView) bindings[0],
        (TextView) bindings[2]);
    this.icon.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(rootView);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1L;
    }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable ids are accepted, so every call returns false and the value is ignored.
    return false;
  }
}
