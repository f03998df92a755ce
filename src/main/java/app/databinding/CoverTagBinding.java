/*
 * Binds an option item to a framed avatar layout, setting the frame's activated and selected
 * states from two observable Boolean fields on the item. setViewModel stores the item and marks
 * bit 0x4, changes inside either observable come back through onFieldChange as bits 0x1 and 0x2,
 * and invalidateAll sets 0x8. executeBindings re-reads and re-registers only the fields whose bits
 * apply and writes each state separately, so a change in one field leaves the other state
 * untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.ui.detail.OptionItem;
import com.calvivel.app.ui.widget.CircleImageView;

public class CoverTagBinding extends CircleAvatarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only the two image views need id lookups; the frame in slot 1 is tagged for binding.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_cover, 2);
    sViewsWithIds.put(R.id.iv_tag, 3);
  }

  private long dirtyFlags = -1L;
  private final FrameLayout rootLayout;

  public CoverTagBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CoverTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        2,
        (CircleImageView) bindings[2],
        (ImageView) bindings[3],
        (FrameLayout) bindings[1]);
    this.frame.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeActivatedField((ObservableField) object, fieldId);
      case 1:
        return onChangeTagField((ObservableField) object, fieldId);
    }
    return false;
  }

  /**
   * Slot 0 holds the field returned by getAvailableObservable; its set calls notify with id 0 and
   * so mark 0x1.
   */
  private boolean onChangeActivatedField(ObservableField ActivatedField, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Slot 1 holds the field returned by getSelectedObservable and marks 0x2 the same way.
   */
  private boolean onChangeTagField(ObservableField TagField, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(OptionItem ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean viewModelTagFieldViewSelectedBoolean = false;
    boolean viewModelActivatedFieldViewActivatedBoolean = false;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelTagField = null;
    com.calvivel.app.ui.detail.OptionItem viewModel = this.mViewModel;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelActivatedField = null;

    if ((dirtyFlags & 0xfL) != 0) {
      // 0xd covers a change in the activated field (0x1), a new item (0x4) or a full refresh
      // (0x8).
      if ((dirtyFlags & 0xdL) != 0) {

        // With no item the field stays null, and safeUnbox turns the missing value into false,
        // which clears the activated state.
        if (viewModel != null) {
          // read viewModel.activatedField
          viewModelActivatedField = viewModel.getAvailableObservable();
        }
        // Registers even when the field is null, so the slot always follows whatever field the
        // current item yields, and a new item moves the listener off the old item's field.
        updateRegistration(0, viewModelActivatedField);

        // read safeUnbox(viewModel.activatedField.get())
        viewModelActivatedFieldViewActivatedBoolean = ViewDataBinding.safeUnbox(
            viewModelActivatedField != null ? viewModelActivatedField.get() : null);
      }
      // 0xe is the same mask for the selected field, with bit 0x2 in place of 0x1.
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.tagField
          viewModelTagField = viewModel.getSelectedObservable();
        }
        updateRegistration(1, viewModelTagField);

        // read safeUnbox(viewModel.tagField.get())
        viewModelTagFieldViewSelectedBoolean = ViewDataBinding.safeUnbox(
            viewModelTagField != null ? viewModelTagField.get() : null);
      }
    }
    // Example: dirty 0x1 (activated field changed) passes 0xd but not 0xe, so only the activated
    // state is written; dirty 0x4 passes both masks and both states are written.
    if ((dirtyFlags & 0xdL) != 0) {

      ViewExtensions.setViewActivated(this.frame, viewModelActivatedFieldViewActivatedBoolean);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      ViewExtensions.setViewSelected(this.frame, viewModelTagFieldViewSelectedBoolean);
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
        dirtyFlags = 0x8L;
    }
      requestRebind();
  }

  /**
   * Accepts only the viewModel id, whose value must be an OptionItem or null; any other id returns
   * false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((OptionItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
