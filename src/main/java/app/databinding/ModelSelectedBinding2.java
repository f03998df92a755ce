/*
 * Binds a layout whose root is itself a ModelSelectedView, with no variables or expressions. The
 * binding only maps the root, clears its tag and tracks one dirty bit that executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.detail.widget.ModelSelectedView;

public class ModelSelectedBinding2 extends ModelSelectedBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = null;
  }

  private long dirtyFlags = -1L;

  private ModelSelectedBinding2(DataBindingComponent component, View root,
      Object[] bindings) {
    // There are no id-only views, so the single slot 0 is the root, cast straight to the custom
    // view type.
    super(component, root, 0, (ModelSelectedView) bindings[0]);
    this.modelSelectedView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 1 is the only flag; hasPendingBindings reads any nonzero value as pending work.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  public ModelSelectedBinding2(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
