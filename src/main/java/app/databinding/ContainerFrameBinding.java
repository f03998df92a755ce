/*
 * Binds a layout with no variables: the root FrameLayout and a FrameLayout found by id are
 * collected, the root's tag is cleared and the binding is marked dirty. After that,
 * executeBindings only clears the mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class ContainerFrameBinding extends FrameBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The view with id container lands in slot 1 and is the one handed to the superclass; slot 0
    // is the root.
    sViewsWithIds.put(R.id.container, 1);
  }

  private long dirtyFlags = -1L;

  @NonNull
  private final FrameLayout container ;

  private ContainerFrameBinding(DataBindingComponent component, View root,
      Object[] bindings) {
    super(component, root, 0, (FrameLayout) bindings[1]);
    // This private field holds the root view from slot 0, while the view with id container is the
    // one in slot 1.
    container = (FrameLayout) bindings[0] ;
    this.container.setTag(null);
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  public ContainerFrameBinding(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
