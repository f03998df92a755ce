/*
 * Binds one country row: setCountry stores the item, marks it dirty and requests a rebind, and
 * executeBindings later reads the item's selected state and name to set the name text, its bold
 * style and the icon's visibility. Dirty bits live in mDirtyFlags under the binding's own lock,
 * with 0x1 for a new country and 0x2 for invalidateAll.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.settings.SwitchSiteCountryViewModel;

public class SwitchSiteCountryItemBindingImpl extends SwitchSiteCountryItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SwitchSiteCountryItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped, the root layout at 0, the name text at 1 and the icon at 2; no
        // ids are listed, so all three are found by their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwitchSiteCountryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setCountry(@Nullable SwitchSiteCountryViewModel.CountryItem Country) {
        this.mCountry = Country;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, such as 0x2 from invalidateAll, so a
            // full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean CountryChecked = false;
        int CountryCheckedViewVISIBLEViewGONE = 0;
        java.lang.String CountryName = null;
        com.calvivel.app.ui.settings.SwitchSiteCountryViewModel.CountryItem Country = null;

        // The flags are copied and cleared under the lock, so a setCountry arriving during binding
        // sets a fresh bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read Country
        Country = mCountry;

        // Runs when the country changed or everything was invalidated; with a null country the
        // defaults remain: not checked, no name, icon GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Country != null) {
                    // read Country.checked
                    CountryChecked = Country.isSelected();
                    // read Country.name
                    CountryName = Country.getCountryName();
                }
            // These bits record the checked branch only in the local copy; the later test uses
            // mask 0x3 alone.
            if((dirtyFlags & 0x3L) != 0) {
                if(CountryChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Country.checked ? View.VISIBLE : View.GONE
                CountryCheckedViewVISIBLEViewGONE = ((CountryChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a selected item named A gives bold text A and a visible icon; an unselected one
        // gives plain text and hides the icon with GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            com.calvivel.app.common.util.ViewExtensions.setBoldText(this.nameText, CountryChecked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, CountryName);
            this.iconView.setVisibility(CountryCheckedViewVISIBLEViewGONE);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this binding did not accept it.
        if (BR.country == variableId) {
            setCountry((SwitchSiteCountryViewModel.CountryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
