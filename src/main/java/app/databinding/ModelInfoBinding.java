/*
 * Shows a ModelBasicInfo in a layout with an avatar image, loaded from the model's picture, and
 * five text views filled with measurement and wear strings. setModel stores the model, marks bit
 * 0x1 and requests a rebind. executeBindings copies and clears the flags, reads all six values in
 * one pass and writes them to the views together. A null model leaves every value null, so null
 * goes to the image loader and to each text view. The labels and the guideline are found by id
 * only and receive no data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;

public class ModelInfoBinding extends ProductInfoBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 7 to 12 follow the root (0) and the six tagged views (1 to 6), and each must
        // match the slot the constructor casts for that view.
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.tv_wear_label, 8);
        sViewsWithIds.put(R.id.tv_height_label, 9);
        sViewsWithIds.put(R.id.tv_waist_label, 10);
        sViewsWithIds.put(R.id.tv_bust_label, 11);
        sViewsWithIds.put(R.id.tv_hips_label, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ModelInfoBinding(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 13 sizes the array for indices 0 through 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ModelInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.calvivel.app.ui.widget.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.imageAvatar.setTag(null);
        // The root ConstraintLayout is held here because the superclass constructor receives no
        // root argument.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textReviews.setTag(null);
        this.textTitle.setTag(null);
        this.textInventory.setTag(null);
        this.textName.setTag(null);
        this.textOldPrice.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;

    @Override
    public void setModel(com.calvivel.app.repository.vo.ModelBasicInfo Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so both reasons are seen by the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-then-clear under the lock means that a setModel arriving during this pass sets a
        // fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvivel.app.repository.vo.ModelBasicInfo model = this.mModel;
        java.lang.String modelWaistForUnit = null;
        java.lang.String modelPic = null;
        java.lang.String modelHipsForUnit = null;
        java.lang.String modelHeightForUnit = null;
        java.lang.String modelModel_wear = null;
        java.lang.String modelBustForUnit = null;

        // 0x3 covers the model bit 0x1 and the invalidate bit 0x2; the fields of ModelBasicInfo
        // are not observed, so editing the same object changes nothing until setModel or
        // invalidateAll is called.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.waistForUnit
                    modelWaistForUnit = model.getWaistForUnit();
                    // read model.pic
                    modelPic = model.getPic();
                    // read model.hipsForUnit
                    modelHipsForUnit = model.getHipsForUnit();
                    // read model.model_wear
                    modelModel_wear = model.getModel_wear();
                    // read model.bustForUnit
                    modelBustForUnit = model.getBustForUnit();
                    // read model.heightForUnit
                    modelHeightForUnit = model.getHeightForUnit();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The app's ImageLoader receives the pic string as it stands, including null when
            // there is no model.
            com.calvivel.app.common.util.ImageLoader.loadImage(this.imageAvatar, modelPic);
            // Values are matched to views by field: textReviews gets the bust, textTitle the
            // height, textInventory the hips, textName the waist and textOldPrice the model_wear
            // string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textReviews, modelBustForUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, modelHeightForUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textInventory, modelHipsForUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textName, modelWaistForUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textOldPrice, modelModel_wear);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies in the 0x3 mask, so the next pass re-reads the model even when it is
                // unchanged.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the model unchanged.
        if (BR.model == variableId) {
            setModel((com.calvivel.app.repository.vo.ModelBasicInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
