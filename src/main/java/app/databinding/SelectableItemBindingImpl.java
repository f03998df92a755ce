/*
 * Binds a selectable option row, built on ProductDetailBinding5, to an OptionItem view model. The
 * row is a FrameLayout holding a CheckedTextView and an image. Three ObservableFields from the
 * item are registered on observer slots 0, 1 and 2. A change on a slot sets bit 0x1, 0x2 or 0x4;
 * setViewModel sets 0x8; invalidateAll sets 0x10. executeBindings recomputes and writes only the
 * view properties whose mask includes a set bit. The image's visibility comes from slot 0, the
 * checkbox's checked state from slot 1, its selected state from slot 2, and its text from the item
 * name. A null view model or a null Boolean value is treated as false.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public class SelectableItemBindingImpl extends ProductDetailBinding5  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public SelectableItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are used: root at 0, checkbox at 1 and image at 2. All three are found by
        // tag, since no id map is given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SelectableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves the three observer slots that executeBindings
        // registers.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckedTextView) bindings[1]
            );
        this.image.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkbox.setTag(null);
        setRootTag(root);
        invalidateAll();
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
                // 0x10 is the init bit. Every mask tested in executeBindings (0x19, 0x1a, 0x1c,
                // 0x18) includes it, so this forces every view to be rewritten.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each slot maps to its own dirty bit. For example, a change on slot 2 sets only
                // 0x4, and only the checkbox's selected state is recomputed.
                return onChangeViewModelSelected((ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelChecked((ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelHighlighted((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelected(ObservableField ViewModelSelected, int fieldId) {
        // Only a change reported with field id 0 marks the bit. Any other id returns false and
        // requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChecked(ObservableField ViewModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHighlighted(ObservableField ViewModelHighlighted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.calvivel.app.ui.detail.OptionItem ViewModel) {
        // The field is written before the flag, so the pass triggered by 0x8 sees the new item.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        // The old observables stay registered until the next pass. That pass re-registers all
        // three slots against the new item, because 0x8 is in every slot's mask.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The bits are snapshotted and cleared under the lock, so a field change that arrives
            // mid-pass schedules a new pass instead of being lost.
            this.dirtyFlags = 0;
        }
        com.calvivel.app.ui.detail.OptionItem viewModel = mViewModel;
        int imageVISIBLEImageGONE = 0;
        boolean viewModelCheckedGetBoolean0 = false;
        boolean viewModelHighlightedGetBoolean0 = false;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 = init (0x10) | viewModel (0x8) | slot 0 (0x1). Slot 0 is re-read only for
            // those causes.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.selected
                    ObservableField viewModelSelected = (viewModel != null) ? viewModel.getShowSizePreSaleIconObservable() : null;
                updateRegistration(0, viewModelSelected);

                    // read safeUnbox(viewModel.selected.get())
                    boolean viewModelSelectedBoolean0 = safeUnbox(viewModelSelected != null ? (java.lang.Boolean) viewModelSelected.get() : null);
                // These branch bits go only into the local copy and are never read afterwards.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelSelectedBoolean0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read safeUnbox(viewModel.selected.get()) ? View.VISIBLE : View.GONE
                    imageVISIBLEImageGONE = ((viewModelSelectedBoolean0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a = init | viewModel | slot 1, so the checked state refreshes only when slot 1,
            // the item or init changed.
            if ((dirtyFlags & 0x1aL) != 0) {
                    // read viewModel.checked
                    ObservableField viewModelChecked = (viewModel != null) ? viewModel.getSelectedObservable() : null;
                updateRegistration(1, viewModelChecked);

                    // read safeUnbox(viewModel.checked.get())
                    viewModelCheckedGetBoolean0 = safeUnbox(viewModelChecked != null ? (java.lang.Boolean) viewModelChecked.get() : null);
            }
            // 0x1c = init | viewModel | slot 2. The result feeds the checkbox's selected state,
            // not its checked state.
            if ((dirtyFlags & 0x1cL) != 0) {
                    // read viewModel.highlighted
                    ObservableField viewModelHighlighted = (viewModel != null) ? viewModel.getAvailableObservable() : null;
                updateRegistration(2, viewModelHighlighted);

                    // read safeUnbox(viewModel.highlighted.get())
                    viewModelHighlightedGetBoolean0 = safeUnbox(viewModelHighlighted != null ? (java.lang.Boolean) viewModelHighlighted.get() : null);
            }
            // With a null view model the title stays null, so the checkbox text is cleared on the
            // next write.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getName();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.image.setVisibility(imageVISIBLEImageGONE);
        }
        // For example, flags 0x4 alone pass this test but fail 0x19, 0x18 and 0x1a, so only
        // setSelected runs in that pass.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.checkbox.setSelected(viewModelHighlightedGetBoolean0);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkbox, viewModelTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.checkbox.setChecked(viewModelCheckedGetBoolean0);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.selected
        flag 1 (0x2L): viewModel.checked
        flag 2 (0x4L): viewModel.highlighted
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): safeUnbox(viewModel.selected.get()) ? View.VISIBLE : View.GONE
        flag 6 (0x40L): safeUnbox(viewModel.selected.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted. A value of another type throws ClassCastException
        // here.
        if (BR.viewModel == variableId) {
            setViewModel((com.calvivel.app.ui.detail.OptionItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
