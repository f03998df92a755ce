/*
 * Binds a products component to a loading view, a message view and a recycler view, driven by the
 * component's block list and the observable integer state inside its loading status. setComponent
 * marks bit 0x2, a change of the state field marks 0x1 and invalidateAll marks 0x4.
 * executeBindings reads the state once, works out which views to show and the message text, and
 * writes the loading and message views on any of these bits but the recycler only on 0x2 or 0x4.
 * Higher bits are set during the pass to record which branch each derived value took.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.repository.vo.ProductBlock;
import com.calvivel.app.repository.vo.ProductsComponent;
import com.calvivel.app.ui.common.PageState;
import com.calvivel.app.ui.widget.AVDLoadingView;

import java.util.ArrayList;

public class ProductsLoadingBinding extends ProductsComponentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  private long dirtyFlags = -1L;

  public ProductsLoadingBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  /**
   * One observable slot for the state field; the four views fill slots 0 to 3 and are all tagged
   * for binding.
   */
  private ProductsLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        1,
        (ConstraintLayout) bindings[0],
        (AVDLoadingView) bindings[1],
        (RecyclerView) bindings[3],
        (TextView) bindings[2]);
    this.root.setTag(null);
    this.loadingView.setTag(null);
    this.recyclerView.setTag(null);
    this.emptyView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeState((ObservableField) object, fieldId);
    }
    return false;
  }

  /**
   * State changes notify with id 0, so each one marks 0x1 and recomputes the loading and message
   * views without touching the recycler.
   */
  private boolean onChangeState(ObservableField State, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setComponent(ProductsComponent Component) {
    this.mComponent = Component;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.calvivel.app.repository.vo.ProductsComponent component = this.mComponent;
    int componentLoadingStatusStateGet = 0;
    boolean componentLoadingStatusStateFailed = false;
    boolean componentLoadingStatusStateLoading = false;
    java.lang.String emptyViewText = null;
    ArrayList<ProductBlock> componentBlocks = null;
    int recyclerViewVisibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {
      PageState componentLoadingStatus = null;
      androidx.databinding.ObservableField<java.lang.Integer> componentLoadingStatusState = null;

      if (component != null) {
        // read component.loadingStatus
        componentLoadingStatus = component.getLoadingStatus();
      }
      if (componentLoadingStatus != null) {
        // read component.loadingStatus.state
        componentLoadingStatusState = componentLoadingStatus.getState();
      }
      // Re-registered on each pass so the listener follows the state field of the current
      // component's loading status; a missing component or status leaves the slot null and the
      // state reads as 0.
      updateRegistration(0, componentLoadingStatusState);

      // read safeUnbox(component.loadingStatus.state.get())
      componentLoadingStatusStateGet = ViewDataBinding.safeUnbox(
          componentLoadingStatusState != null ? componentLoadingStatusState.get() : null);
      // read safeUnbox(component.loadingStatus.state.get()) == 3
      componentLoadingStatusStateFailed = componentLoadingStatusStateGet == 3;
      // read safeUnbox(component.loadingStatus.state.get()) == 1
      componentLoadingStatusStateLoading = componentLoadingStatusStateGet == 1;
      // The failed state (3) sets 0x100 and 0x400, and any other state sets 0x200 and 0x80; 0x200
      // later gates the check for state 4.
      if ((dirtyFlags & 0x7L) != 0) {
        if (componentLoadingStatusStateFailed) {
                dirtyFlags |= 0x500L;
        }
        else {
                dirtyFlags |= 0x280L;
        }
      }
      // State 1 sets 0x40, which makes the pass read whether the block list is empty.
      if ((dirtyFlags & 0x7L) != 0) {
        if (componentLoadingStatusStateLoading) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }

      // failed tips when the state is 3, otherwise the "no more data" text
      emptyViewText = this.emptyView.getResources().getString(
          componentLoadingStatusStateFailed ? R.string.loading_failed_tips : R.string.loading_no_more_data);
      // The recycler's visibility depends only on the block list, so it is worked out for a new
      // component or a full refresh (0x6) and not for state-only changes.
      if ((dirtyFlags & 0x6L) != 0) {

            // A null component or a null list counts as having no blocks, which hides the
            // recycler.
            if (component != null) {
                // read component.blocks
                componentBlocks = component.getBlocks();
            }

            // read component.blocks.size() > 0
            boolean componentBlocksNotEmpty = componentBlocks != null && componentBlocks.size() > 0;
        if ((dirtyFlags & 0x6L) != 0) {
            if (componentBlocksNotEmpty) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }

        // read component.blocks.size() > 0 ? View.VISIBLE : View.GONE
        recyclerViewVisibility = ((componentBlocksNotEmpty) ? (View.VISIBLE) : (View.GONE));
      }
    }

    // read safeUnbox(component.loadingStatus.state.get()) == 4
    boolean showEmptyState = (dirtyFlags & 0x200L) != 0 && componentLoadingStatusStateGet == 4;
    // Shared by the loading and message checks below; it stays false when the list is null, so a
    // null list shows neither view.
    boolean componentBlocksIsEmpty = false;
    if ((dirtyFlags & 0x40L) != 0) {

        if (component != null) {
            // read component.blocks
            componentBlocks = component.getBlocks();
        }

        if (componentBlocks != null) {
            // read component.blocks.isEmpty()
            componentBlocksIsEmpty = componentBlocks.isEmpty();
        }
    }
    int loadingViewVisibility = 0;
    // The loading view shows only when the state is 1 and the list is non-null and empty; once
    // blocks are present it stays hidden while loading.
    if ((dirtyFlags & 0x7L) != 0) {

        // read state == 1 ? component.blocks.isEmpty() : false
        boolean showLoading = ((componentLoadingStatusStateLoading) ? (componentBlocksIsEmpty) : (false));
        // Failure always asks for the message view, which replaces the state 4 test that was
        // skipped because 0x200 is not set for state 3.
        if (componentLoadingStatusStateFailed) {
            showEmptyState = true;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (showLoading) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (showEmptyState) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }

        loadingViewVisibility = ((showLoading) ? (View.VISIBLE) : (View.GONE));
    }
    else {
        // Reached only when none of the three low bits is set, in which case no view is written.
        showEmptyState = false;
    }
    // 0x10000 is set only when the message view is wanted, so the list is read here; during
    // loading showEmptyState is false and this read is skipped.
    if ((dirtyFlags & 0x10000L) != 0) {

        if (component != null) {
            // read component.blocks
            componentBlocks = component.getBlocks();
        }

        if (componentBlocks != null) {
            // read component.blocks.isEmpty()
            componentBlocksIsEmpty = componentBlocks.isEmpty();
        }
    }
    int emptyViewVisibility = 0;
    if ((dirtyFlags & 0x7L) != 0) {
        // Clearing the value when no message is wanted keeps the emptiness read for loading from
        // also showing the message view.
        if (!showEmptyState) {
            componentBlocksIsEmpty = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (componentBlocksIsEmpty) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }

        // Example: state 3 with an empty list shows the message view with the failed tips text and
        // hides the loading view. State 4 with an empty list shows the no-more-data text, state 4
        // with blocks keeps the message hidden, and states such as 0 or 2 hide both views.
        emptyViewVisibility = ((componentBlocksIsEmpty) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.loadingView.setVisibility(loadingViewVisibility);
      // The text is set even while the message view is hidden, so it is already right when the
      // view next appears.
      TextViewBindingAdapter.setText(this.emptyView, emptyViewText);
      this.emptyView.setVisibility(emptyViewVisibility);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.recyclerView.setVisibility(recyclerViewVisibility);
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
        dirtyFlags = 0x4L;
    }
      requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.component == variableId) {
      setComponent((ProductsComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
