/*
 * Binds a problem component to a single text view that is the layout root, showing the component's
 * title and mirroring its observable selected flag as the view's selected state. Bit 0x1 marks a
 * change of the selected field, 0x2 a new component and 0x4 a full refresh. executeBindings reads
 * the title only for 0x2 or 0x4, and it re-reads the selected flag and writes it on every pass.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.ui.me.feedback.ProblemComponent;

public class FeedbackItemBinding2 extends FeedbackItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private long dirtyFlags = -1L;

  public FeedbackItemBinding2(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  /**
   * One binding slot, because the root itself is the text view, plus one observable slot for the
   * selected field.
   */
  private FeedbackItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(
        bindingComponent,
        root,
        1,
        (TextView) bindings[0]);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeSelected((ObservableField) object, fieldId);
    }
    return false;
  }

  /**
   * ObservableField.set notifies with id 0, so toggling selected marks 0x1, and the next pass
   * updates only the selected state.
   */
  private boolean onChangeSelected(ObservableField Selected, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(ProblemComponent ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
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
    java.lang.String viewModelTitle = null;
    boolean viewModelSelectedViewSelectedBoolean = false;
    com.calvivel.app.ui.me.feedback.ProblemComponent viewModel = this.mViewModel;
    java.lang.Boolean viewModelSelectedViewSelectedViewModelSelectedGetBoolean = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelected = null;

    if ((dirtyFlags & 0x7L) != 0) {
      // Example: dirty 0x1 fails 0x6, so the title is not read, and the final text update, which
      // also tests 0x6, leaves the text as it was.
      if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
      }

      if (viewModel != null) {
        // read viewModel.selected
        viewModelSelected = viewModel.getSelected();
      }
      // Re-registered on each pass, so the listener follows the field of the current component;
      // with no component the slot holds null.
      updateRegistration(0, viewModelSelected);


      if ((dirtyFlags & 0x7L) != 0) {



            // A null field and a null value inside it both become false through safeUnbox,
            // clearing the selected state.
            if (viewModelSelected != null) {
                // read viewModel.selected.get()
                viewModelSelectedViewSelectedViewModelSelectedGetBoolean = viewModelSelected.get();
            }
        // read safeUnbox(viewModel.selected.get())
        viewModelSelectedViewSelectedBoolean = ViewDataBinding.safeUnbox(viewModelSelectedViewSelectedViewModelSelectedGetBoolean);
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      ViewExtensions.setViewSelected(this.textView, viewModelSelectedViewSelectedBoolean);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      TextViewBindingAdapter.setText(this.textView, viewModelTitle);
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

  /**
   * Only the viewModel id is taken; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((ProblemComponent) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
