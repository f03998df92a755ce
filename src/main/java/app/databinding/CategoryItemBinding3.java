/*
 * Binds a second-level category row to a LevelSecondInfoBean. Its title goes on a CheckedTextView,
 * and its observable checked flag drives the check state, the bold text and the visibility of a
 * marker view. setCategory sets bit 2, a change reported by the observed checked field sets bit 1,
 * and invalidateAll sets bit 4. executeBindings re-reads the checked state on any bit but re-reads
 * the title only on bit 2 or 4. Each pass re-registers slot 0 on the current checked field, so
 * replacing the category moves observation to the new field.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;


import com.calvivel.app.ui.multiplecategory.LevelSecondInfoBean;
import com.calvivel.app.common.util.ViewExtensions;

public class CategoryItemBinding3 extends CategoryCheckBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null: no view is found by id, and all three slots are filled through layout tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View mboundView1;

    private CategoryItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which updateRegistration(0, ...) uses for the
        // checked field.
        super(bindingComponent, root, 1
            , (android.widget.CheckedTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 is the marker view whose visibility follows the checked flag; slot 1 is the
        // CheckedTextView passed to the superclass.
        this.mboundView1 = (android.view.View) bindings[2];
        this.mboundView1.setTag(null);
        this.checkbox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other local id is ignored.
        switch(localFieldId) {
        case 0 :
            return onChangeCategoryChecked((ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryChecked(ObservableField<java.lang.Boolean> CategoryChecked, int fieldId) {
        // Field id 0 is the whole-object change that ObservableField.set reports. Returning true
        // lets the base class schedule a rebind, with bit 1 now set.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCategory(LevelSecondInfoBean category) {
        this.mCategory = category;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean categoryChecked = false;
        java.lang.Boolean categoryCheckedGet = null;
        ObservableField<java.lang.Boolean> categoryChecked1 = null;
        boolean mboundView2AndroidCheckedCategoryChecked = false;
        java.lang.String categoryLevelSecondTitle = null;
        int mboundView1ViewVISIBLEViewGONE = 0;

        LevelSecondInfoBean category = this.mCategory;

        // Mask 7 covers all three bits. Mask 6 below leaves out bit 1, so a change to the checked
        // flag alone skips re-reading the title.
        if ((dirtyFlags & 7) != 0) {


            if ((dirtyFlags & 6) != 0) {

                    if (category != null) {
                        // read category.levelSecondTitle
                        categoryLevelSecondTitle = category.getLevelSecondTitle();
                    }
            }
                if (category != null) {
                    // read category.checked
                    categoryChecked1 = category.getChecked();
                }
                // observe category.checked for changes
                updateRegistration(0, categoryChecked1);
                if (categoryChecked1 != null) {
                    // read category.checked.get()
                    categoryCheckedGet = categoryChecked1.get();
                }

                // read safeUnbox(category.checked.get())
                categoryChecked = ViewDataBinding.safeUnbox(categoryCheckedGet);
                // read (safeUnbox(category.checked.get())) ? (true) : (false)
                mboundView2AndroidCheckedCategoryChecked = categoryChecked ? true : false;
            if((dirtyFlags & 7) != 0) {
                if(mboundView2AndroidCheckedCategoryChecked) {
                        dirtyFlags |= 16L;
                }
                else {
                        dirtyFlags |= 8L;
                }
            }
                // read safeUnbox(category.checked.get()) ? View.VISIBLE : View.GONE
                mboundView1ViewVISIBLEViewGONE = ((mboundView2AndroidCheckedCategoryChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 7) != 0) {

            this.mboundView1.setVisibility(mboundView1ViewVISIBLEViewGONE);
            this.checkbox.setChecked(categoryChecked);
            ViewExtensions.setBoldText(this.checkbox, mboundView2AndroidCheckedCategoryChecked);
        }
        // A pass with only bit 1 set gives 1 & 6 = 0, so the title is left as it is.
        if ((dirtyFlags & 6) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkbox, categoryLevelSecondTitle);
        }
    }

    public CategoryItemBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.category == variableId) {
            setCategory((LevelSecondInfoBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
