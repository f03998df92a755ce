/*
 * Drives a price filter section from a FilterData whose collapsed ObservableField decides its
 * look. When collapsed, imageView and minPriceText are marked selected and priceFilterView is
 * gone. setViewModel sets bit 0x2, a change of the observed field sets bit 0x1 through
 * onFieldChange, and invalidateAll sets bit 0x4; each path ends in a rebind. executeBindings
 * re-registers the listener on the current collapsed field on every pass, so replacing the
 * FilterData moves observation to the new field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.ui.filter.BaseFilterViewModel;

public class PriceFilterBindingImpl extends PriceFilterBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 4 and 5 are found by id; the root and slots 1 to 3 are found by binding tags, and only
     * those get their tags cleared below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_select_num, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PriceFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PriceFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, which updateRegistration fills with the collapsed
        // field as localFieldId 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (com.calvivel.app.ui.filter.widget.PriceFilterView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceFilterView.setTag(null);
        this.minPriceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            // Id 21 is the FilterData variable; a value of another type fails the cast with
            // ClassCastException.
            setViewModel((com.calvivel.app.ui.filter.BaseFilterViewModel.FilterData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calvivel.app.ui.filter.BaseFilterViewModel.FilterData ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFilterField((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilterField(androidx.databinding.ObservableField FilterField, int fieldId) {
        // ObservableField reports its changes with field id 0, so any set on the collapsed field
        // sets bit 0x1, and returning true makes the library schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidViewViewGONEAndroidViewViewVISIBLE = 0;
        java.lang.Boolean viewModelCollapsedNull1 = null;
        BaseFilterViewModel.FilterData viewModel = this.mViewModel;
        ObservableField viewModelCollapsed = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCollapsed = false;

        // Mask 0x7 covers a field change, a new FilterData or an invalidation.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // A null FilterData leaves the collapsed field null, so the registration is
                    // dropped and the filter shows as expanded.
                    viewModelCollapsed = viewModel.getCollapsed();
                }
            // Registers a listener on the current field at observer slot 0 and drops the one on
            // any previous field.
            updateRegistration(0, viewModelCollapsed);

                if (viewModelCollapsed != null) {
                    viewModelCollapsedNull1 = (java.lang.Boolean) viewModelCollapsed.get();
                }

                // safeUnbox turns a null Boolean into false, so an unset collapsed value means
                // expanded: priceFilterView is VISIBLE and nothing is selected.
                androidxDatabindingViewDataBindingSafeUnboxViewModelCollapsed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCollapsedNull1);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelCollapsed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // a collapsed filter hides the price range view
                androidViewViewGONEAndroidViewViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCollapsed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // imageView and minPriceText follow the collapsed value through their selected state.
            ViewExtensions.setViewSelected(this.imageView, androidxDatabindingViewDataBindingSafeUnboxViewModelCollapsed);
            this.priceFilterView.setVisibility(androidViewViewGONEAndroidViewViewVISIBLE);
            ViewExtensions.setViewSelected(this.minPriceText, androidxDatabindingViewDataBindingSafeUnboxViewModelCollapsed);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
