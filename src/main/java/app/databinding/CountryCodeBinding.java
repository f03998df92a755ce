/*
 * Binds one country entry. setCountryInfo stores the bean, sets bit 0x1 and requests a rebind;
 * executeBindings then copies the bean's flag URL, formatted phone code and country name into the
 * flag image and two text views. The constructor's invalidateAll sets 0x2, so the first pass runs
 * even without a bean, and then all three views receive null. Nothing inside the bean is observed,
 * so later edits to it show only after setCountryInfo or invalidateAll is called again.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.calvivel.app.common.util.ImageLoader;
import com.calvivel.app.repository.vo.Backend;

public class CountryCodeBinding extends CountryInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means countryInfo changed and 0x2 means rebind everything; executeBindings tests
     * both with mask 0x3.
     */
    private long mDirtyFlags = -1L;

    public CountryCodeBinding(DataBindingComponent bindingComp, View root) {
        this(bindingComp, root, ViewDataBinding.mapBindings(bindingComp, root, 4, sIncludes, sViewsWithIds));
    }

    private CountryCodeBinding(DataBindingComponent bindingComp, View root, Object[] bindings) {
        // No local fields are observed. Slot 0 is the root and slots 1 to 3 hold the flag image
        // and two text views, four in all as passed to mapBindings.
        super(bindingComp, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.flag.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.code.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    final private ConstraintLayout mboundView0;

    @Override
    public void setCountryInfo(Backend.CountryInfoBean variable) {
        this.countryInfo = variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed.
        // requestRebind schedules executeBindings instead of running it at once.
        notifyPropertyChanged(BR.countryInfo);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a setCountryInfo that arrives
            // during this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countryInfoFormatCountryPhoneCode = null;
        java.lang.String countryInfoNational_flag_url = null;
        java.lang.String countryInfoCountry_name = null;
        com.calvivel.app.repository.vo.Backend.CountryInfoBean countryInfo = this.countryInfo;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean all three locals stay null, and those nulls are passed on to the
            // views below.
            if (countryInfo != null) {
                countryInfoFormatCountryPhoneCode = countryInfo.formatCountryPhoneCode();
                countryInfoCountry_name = countryInfo.getCountry_name();
                countryInfoNational_flag_url = countryInfo.getNational_flag_url();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoader.loadScene(this.flag, countryInfoNational_flag_url, 0,0);
            // The name view receives the formatted phone code and the code view the country name,
            // as read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, countryInfoFormatCountryPhoneCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.code, countryInfoCountry_name);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout does not use it.
        if (BR.countryInfo == variableId) {
            setCountryInfo((Backend.CountryInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
