/*
 * Concrete binding for a ConstraintLayout root holding six views found by id plus an included
 * refresh_status_item layout, whose own LoadingItemBinding becomes loadingItem. It has no
 * variables of its own; it treats the included binding as its single observed field and forwards
 * lifecycle owner, invalidation and execution to it. It reports pending work when either binding
 * has some. mDirtyFlags uses bit 0 for a change in the included binding and bit 1 for a full
 * refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class RefreshListBinding6 extends LoadMoreBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots: 0 is the root, 1 the included layout and 2 to 7 the ids below; setIncludes
    // places refresh_status_item under the root at slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
            new String[] {"refresh_status_item"},
            new int[] {1},
            new int[] {R.layout.refresh_status_item});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.iv_divider, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
    sViewsWithIds.put(R.id.layout_submit, 6);
    sViewsWithIds.put(R.id.loading, 7);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mRootLayout;

  private RefreshListBinding6(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // A localFieldCount of 1 reserves observed field 0 for the included LoadingItemBinding from
    // slot 1.
    super(bindingComponent, root, 1, (ImageView) bindings[2], (View) bindings[4], (FrameLayout) bindings[6], (AVDLoadingView) bindings[7], (RecyclerView) bindings[5], (LoadingItemBinding) bindings[1], (TextView) bindings[3]);
    this.mRootLayout = (ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    // Makes this binding the container of loadingItem, so the child's rebind requests are routed
    // through this one.
    this.setContainedBinding(this.loadingItem);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is loadingItem; any other id reports no change.
        return onRefreshStatusChanged((LoadingItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onRefreshStatusChanged(LoadingItemBinding RefreshStatus, int fieldId) {
    switch (fieldId) {
      // Field id 0 sets bit 0 and returns true, which makes the library schedule a rebind; other
      // field ids are ignored.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included layout's bindings use the same lifecycle owner as this one.
    this.loadingItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // There is nothing to bind locally, so the pass only runs the child's pending bindings.
    ViewDataBinding.executeBindingsOn(this.loadingItem);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending pass in the child counts as pending here too.
    if (this.loadingItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 2;
    }
    // Invalidating the child as well makes a full refresh cover the included layout.
    this.loadingItem.invalidateAll();
    requestRebind();
  }

  
  public RefreshListBinding6(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
