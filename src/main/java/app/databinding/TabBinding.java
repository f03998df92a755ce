/*
 * Binds a FilterTabItem to a tab made of a LinearLayout and two CheckedTextViews. setViewModel
 * stores the item and raises a dirty bit. executeBindings then registers the item's selected
 * ObservableBoolean as local field 1, so later set calls come back through onCheckedChanged and
 * rebind the checked state. Each pass updates only the views whose masks overlap the pending bits:
 * background and checked state, the first option's title, or the second option's text, weight and
 * visibility.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.common.viewholder.FilterTabItem;

public class TabBinding extends ReviewBaseBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * With no id map and no includes, mapBindings fills the three slots from binding tags alone.
   */
  private static final SparseIntArray viewIds = null;

  /**
   * Bit 0x1 marks the index observable, 0x2 the selected observable, 0x4 the view model and 0x8 a
   * full refresh.
   */
  private long dirtyFlags = -1L;

  private final LinearLayout container;

  private final CheckedTextView firstOption;

  private final CheckedTextView secondOption;

  public TabBinding(DataBindingComponent bindingComponent,
      View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
  }

  private TabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.firstOption = (CheckedTextView) bindings[1];
    this.firstOption.setTag(null);
    this.secondOption = (CheckedTextView) bindings[2];
    this.secondOption.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private FilterTabItem viewModel;

  @Override
  public void setViewModel(FilterTabItem viewModel) {
    // Only the item itself is stored here; its selected observable is registered later, during
    // executeBindings.
    this.viewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public FilterTabItem getViewModel() {
    return viewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone satisfies every mask in executeBindings, so a full invalidate refreshes all
        // views.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 carries the index observable and field 1 the selected observable; any other id
    // reports no change.
    switch (localFieldId) {
        case 0 :
            return onIndexChanged((ObservableInt) object, fieldId);
        case 1 :
            return onCheckedChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onIndexChanged(ObservableInt mViewModelIndex, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
              dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  private boolean onCheckedChanged(ObservableBoolean mViewModelCheckedFirst, int fieldId) {
    if (fieldId == 0) {
        synchronized(this) {
              dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
        String viewModelSecondCountInBrackets;
        int viewModelSecondTextVisible;
        Drawable containerBackground;
        FilterTabItem viewModel = this.viewModel;
        ObservableBoolean viewModelSelected = null;
        boolean viewModelSelectedGet = false;
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers the index bit, the view model bit and the full refresh.
            long indexDirtyFlags = dirtyFlags & 0xdL;
            if (indexDirtyFlags != 0) {
                // Drops any observable registered as local field 0, so no index changes are
                // watched after this pass.
                updateRegistration(0, (Observable) null);
                // The count is always zero here, so the second option's text becomes "(0)", and
                // the option is then hidden with GONE.
                String viewModelSecondCountPrefix = new StringBuilder().append("(").append(0).toString();
                if (indexDirtyFlags != 0) {
                    dirtyFlags |= 0x10L;
                }
                viewModelSecondCountInBrackets = viewModelSecondCountPrefix + ")";
                viewModelSecondTextVisible = View.GONE;
            }
            else {
                viewModelSecondCountInBrackets = null;
                viewModelSecondTextVisible = View.VISIBLE;
            }
            // 0xe covers the selected bit, the view model bit and the full refresh.
            long checkedDirtyFlags = dirtyFlags & 0xeL;
            if (checkedDirtyFlags != 0) {
                viewModelSelected = (viewModel != null) ? viewModel.getSelected() : null;
                // Registering even a null value replaces the previous observable, so switching
                // view models stops updates from the old one.
                updateRegistration(1, viewModelSelected);
                // A missing view model or observable reads as unchecked.
                viewModelSelectedGet = (viewModelSelected != null) ? viewModelSelected.get() : false;
                if (checkedDirtyFlags != 0) {
                    dirtyFlags |= 0x40L;
                }
                // The unselected background is loaded whatever the selected value is.
                containerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(container.getContext(), R.drawable.tab_unselected_bg);
            }
            else {
                containerBackground = null;
            }
        }
        else {
            viewModelSecondCountInBrackets = null;
            containerBackground = null;
            viewModelSecondTextVisible = View.VISIBLE;
        }
        // Example: viewModel.getSelected().set(true) gives bit 0x2. 0x2 & 0xe is non-zero, so both
        // options become checked; 0x2 & 0xc and 0x2 & 0xd are zero, so the title and count are
        // left untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, containerBackground);
            this.firstOption.setChecked(viewModelSelectedGet);
            this.secondOption.setChecked(viewModelSelectedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null view model clears the first option's title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstOption, (viewModel != null) ? viewModel.getTitle() : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewExtensions.setBoldText(this.firstOption, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondOption, viewModelSecondCountInBrackets);
            ViewExtensions.setBoldText(this.secondOption, false);
            this.secondOption.setVisibility(viewModelSecondTextVisible);
        }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel id is accepted; any other id returns false.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FilterTabItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
