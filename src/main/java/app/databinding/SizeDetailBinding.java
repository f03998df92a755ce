/*
 * Fills a size table from one SizeInfo value: group visibilities, measurement texts with units,
 * and a length label. setSizeInfo raises bit 0x1 and invalidateAll raises 0x2. When either is set,
 * executeBindings ORs in branch bits that decide which getter-and-withUnit lookups run, computes
 * every text and visibility, and applies them all in one final block. A null sizeInfo hides all
 * three groups and blanks four of the five texts. There are no observable fields, so a change
 * inside a SizeInfo that is already set shows only after another setSizeInfo or invalidateAll.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.view.View;

import com.calvivel.app.repository.vo.SizeInfo;


public class SizeDetailBinding extends SizeTableBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 17 are id-only views. Slots 1 to 8, the texts and groups written in
     * executeBindings, come from binding tags, and slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.calvivel.app.R.id.bg_1, 9);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_body_title, 10);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_bust_label, 11);
        sViewsWithIds.put(com.calvivel.app.R.id.guideline_h_center, 12);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_waist_label, 13);
        sViewsWithIds.put(com.calvivel.app.R.id.guideline_r_center, 14);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_hip_label, 15);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_clothes_title, 16);
        sViewsWithIds.put(com.calvivel.app.R.id.bottom_view, 17);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SizeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SizeDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            );
        // Clears the binding marker tags on the eight tag-mapped views once mapping is done.
        this.statusGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sizeView.setTag(null);
        this.heightView.setTag(null);
        this.waistView.setTag(null);
        this.hipView.setTag(null);
        this.footerView.setTag(null);
        this.sizeGroup.setTag(null);
        this.detailGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setSizeInfo(SizeInfo sizeInfo) {
        // The field is written before the flag bit is raised under the lock. executeBindings reads
        // it after taking the flags, so a pass that sees 0x1 sees this value or a newer one.
        this.sizeInfo = sizeInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SizeInfo sizeInfo = this.sizeInfo;
        boolean sizeInfoIsNull = false;
        boolean sizeInfoEmptyBodySize = false;
        int statusGroupVisibility = 0;
        java.lang.String detailLength = null;
        java.lang.String sizeInfoWithUnitBust = null;
        java.lang.String sizeInfoWithUnitHip = null;
        int sizeGroupVisibility = 0;
        boolean sizeInfoEmptyProductSize = false;
        java.lang.String sizeInfoWithUnitLength = null;
        java.lang.String sizeInfoWithUnitWaist = null;
        java.lang.String hipText = null;
        java.lang.String lengthText = null;
        int detailGroupVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            sizeInfoIsNull = sizeInfo == null;
            if ((dirtyFlags & 0x3L) != 0) {
                // For a non-null value, the 0x55450 mask raises 0x10, 0x1000, 0x4000, 0x10000 and
                // 0x40000. These are the bits that gate the waist, product-size, bust, hip and
                // length lookups below. For null those bits stay clear, so the lookups are skipped
                // and the empty-string branches supply the texts.
                if (sizeInfoIsNull) {
                        dirtyFlags |= 0xaa8a0L;
                }
                else {
                        dirtyFlags |= 0x55450L;
                }
            }
            if (sizeInfo != null) {
                sizeInfoEmptyBodySize = sizeInfo.getEmptyBodySize();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (sizeInfoEmptyBodySize) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            statusGroupVisibility = sizeInfoIsNull ? View.GONE : View.VISIBLE;
            // Example: getEmptyBodySize() true gives detail_length on hipView, false gives
            // detail_clothes_length. A null sizeInfo also gets detail_clothes_length, because the
            // flag is still false at this point.
            detailLength = sizeInfoEmptyBodySize ? hipView.getResources().getString(com.calvivel.app.R.string.detail_length) : hipView.getResources().getString(com.calvivel.app.R.string.detail_clothes_length);
        }
        // Runs only for a non-null sizeInfo (bit 0x4000). withUnit formats the bust value, which
        // ends up on sizeView.
        if ((dirtyFlags & 0x4000L) != 0) {
            java.lang.String sizeInfoBust = null;
            if (sizeInfo != null) {
                sizeInfoBust = sizeInfo.getBust();
            }
            if (sizeInfo != null) {
                sizeInfoWithUnitBust = sizeInfo.withUnit(sizeInfoBust);
            }
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            java.lang.String sizeInfoHip = null;
            if (sizeInfo != null) {
                sizeInfoHip = sizeInfo.getHip();
            }
            if (sizeInfo != null) {
                sizeInfoWithUnitHip = sizeInfo.withUnit(sizeInfoHip);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (sizeInfoIsNull) {
                // Treating a null sizeInfo as having no body size hides sizeGroup. This override
                // comes after detailLength was chosen, so it does not change the label.
                sizeInfoEmptyBodySize = true;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (sizeInfoEmptyBodySize) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            sizeGroupVisibility = sizeInfoEmptyBodySize ? View.GONE : View.VISIBLE;
        }
        // Bit 0x1000 is set only for non-null input. For null, sizeInfoEmptyProductSize is forced
        // to true further down instead.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (sizeInfo != null) {
                sizeInfoEmptyProductSize = sizeInfo.getEmptyProductSize();
            }
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            java.lang.String sizeInfoLength = null;
            if (sizeInfo != null) {
                sizeInfoLength = sizeInfo.getLength();
            }
            if (sizeInfo != null) {
                sizeInfoWithUnitLength = sizeInfo.withUnit(sizeInfoLength);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            java.lang.String sizeInfoWaist = null;
            if (sizeInfo != null) {
                sizeInfoWaist = sizeInfo.getWaist();
            }
            if (sizeInfo != null) {
                sizeInfoWithUnitWaist = sizeInfo.withUnit(sizeInfoWaist);
            }
        }
        // Null fallbacks: the waist, bust, hip and length texts become the empty_string resource,
        // each read through the resources of the view it fills.
        if ((dirtyFlags & 0x3L) != 0) {
            if (sizeInfoIsNull) {
                sizeInfoWithUnitWaist = footerView.getResources().getString(com.calvivel.app.R.string.empty_string);
            }
            if (sizeInfoIsNull) {
                sizeInfoEmptyProductSize = true;
            }
            if (sizeInfoIsNull) {
                sizeInfoWithUnitBust = sizeView.getResources().getString(com.calvivel.app.R.string.empty_string);
            }
            // Example: a non-null sizeInfo puts withUnit(getHip()) on heightView and
            // withUnit(getLength()) on waistView.
            hipText = sizeInfoIsNull ? heightView.getResources().getString(com.calvivel.app.R.string.empty_string) : sizeInfoWithUnitHip;
            lengthText = sizeInfoIsNull ? waistView.getResources().getString(com.calvivel.app.R.string.empty_string) : sizeInfoWithUnitLength;
            if ((dirtyFlags & 0x3L) != 0) {
                if (sizeInfoEmptyProductSize) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // Example: getEmptyProductSize() true, or a null sizeInfo, hides detailGroup. False
            // shows it.
            detailGroupVisibility = sizeInfoEmptyProductSize ? View.GONE : View.VISIBLE;
        }
        // All eight views are written together in this one block, and only on passes where 0x1 or
        // 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.statusGroup.setVisibility(statusGroupVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeView, sizeInfoWithUnitBust);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.heightView, hipText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.waistView, lengthText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hipView, detailLength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerView, sizeInfoWithUnitWaist);
            this.sizeGroup.setVisibility(sizeGroupVisibility);
            this.detailGroup.setVisibility(detailGroupVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.sizeInfo is accepted. Other ids return false and leave the binding unchanged.
        if (BR.sizeInfo == variableId) {
            setSizeInfo((SizeInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
