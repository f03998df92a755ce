/*
 * Binds an arrow row layout whose root is a ConstraintLayout holding a text view and an arrow
 * image, and neither view is fed by any expression. The constructor maps three view slots, passes
 * the text and arrow views to the superclass, then marks the binding dirty. executeBindings only
 * clears the dirty bits, so a sku passed through setVariable is stored but never written to a
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.BR;
import com.calvivel.app.R;
import com.calvivel.app.ui.detail.ArrowItemModel;

public class ArrowItemBinding extends ProductSkuBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array returned by mapBindings; slot 0 is the root, so these
     * ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(R.id.iv_arrow, 2);
    }

    private final ConstraintLayout mboundView0;

    public ArrowItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArrowItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setSku(ArrowItemModel Sku) {
        // Only stores the model; no dirty bit is set and no rebind is requested.
        this.sku = Sku;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so a pending rebind just marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
                // 0x2 keeps hasPendingBindings true until the next executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.sku returns false, so the caller knows the variable does not belong
        // here.
        if (BR.sku == variableId) {
            setSku((ArrowItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
