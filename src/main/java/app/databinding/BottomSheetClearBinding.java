/*
 * Binds a bottom sheet whose only expression hides the list while a page-state status equals 3.
 * executeBindings snapshots and clears the dirty flags under the lock and reads the handler's
 * status ObservableField. It registers that field as local field 0, so later set calls reach
 * onFieldChange, and then applies the list visibility. A status change sets bit 0x1 through
 * onStatusChanged and invalidateAll sets bit 0x4; either one makes the next pass recompute.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class BottomSheetClearBinding extends ButtonRecyclerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.bottom_bg, 2);
    sViewsWithIds.put(R.id.top_bg, 3);
    sViewsWithIds.put(R.id.content_layout, 4);
    sViewsWithIds.put(R.id.tvClearAll, 5);
    sViewsWithIds.put(R.id.btn_submit, 6);
  }

  private long mDirtyFlags = -1;

  public BottomSheetClearBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root at 0, the tagged list at 1, and the five id-mapped views at 2 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private BottomSheetClearBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one local field slot for the observable status registered in executeBindings.
    // Slots 1 and 0, the list and footer views, are absent from the id table because the layout
    // tags them for binding.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[2]
        , (android.widget.Button) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[5]
    );
    this.listView.setTag(null);
    // Both tagged views have their binding tags cleared once mapped.
    this.footerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and then zeroing inside the lock means a change that arrives during the pass sets
      // a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.calvivel.app.ui.common.PageState viewHandler = mViewHandler;
    // Defaults to 0, View.VISIBLE. A null handler or a null status unboxes to 0, so the list stays
    // shown in those cases.
    int listViewVisibility = 0;

    // Mask 0x7 covers bits 0x1, 0x2 and 0x4, so any of them recomputes the visibility.
    if ((dirtyFlags & 0x7L) != 0) {
      ObservableField<java.lang.Integer> viewHandlerStatus = null;

      if (viewHandler != null) {
        // read viewHandler.status
        viewHandlerStatus = viewHandler.getStatus();
      }
      // Registering on every pass moves the listener to the current status field. With a null
      // handler it passes null, which unregisters any earlier listener.
      updateRegistration(0, viewHandlerStatus);

      // read viewHandler.status.get() == 3
      boolean viewHandlerStatusEquals3 = ViewDataBinding.safeUnbox(
          viewHandlerStatus != null ? viewHandlerStatus.get() : null) == 3;
      // Bits 0x10 and 0x8 record which branch was taken in the local copy only; mDirtyFlags is not
      // touched.
      if ((dirtyFlags & 0x7L) != 0) {
        if (viewHandlerStatusEquals3) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }

      // the list is hidden (View.GONE) while the status is 3
      if (viewHandlerStatusEquals3) {
        // For example, status 3 gives 8 and hides the list, while status 2 leaves 0 and the list
        // stays visible.
        listViewVisibility = 8;
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // The visibility is written only on a dirty pass, so a pass without a relevant change leaves
      // the view as it is.
      this.listView.setVisibility(listViewVisibility);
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
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the status registered in executeBindings; any other id is ignored.
    switch (localFieldId) {
      case 0: {
        return onStatusChanged((ObservableField<java.lang.Integer>) object,
            fieldId);
      }
    }
    return false;
  }

  private boolean onStatusChanged(ObservableField<java.lang.Integer> viewHandler,
      int fieldId) {
    switch (fieldId) {
      // Field id 0 is the whole-object change an ObservableField reports on set. Returning true
      // makes the framework request a rebind.
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is rejected with false.
    return false;
  }
}
