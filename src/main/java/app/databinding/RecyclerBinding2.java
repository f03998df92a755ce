/*
 * Wraps a layout whose root is a RecyclerView and accepts a GoodsImagesComponent variable, which
 * it only stores. executeBindings pushes no data into the list and just clears the dirty flags.
 * The caller must therefore set the adapter and items on rvImage itself.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class RecyclerBinding2 extends DetailListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    public RecyclerBinding2(final androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A count of 1 sizes the array for the RecyclerView root alone, which the private
        // constructor casts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private RecyclerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.rvImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = -1L;

    @Override
    public void setDetailItem(com.calvivel.app.ui.detail.GoodsImagesComponent DetailItem) {
        // No dirty bit or rebind follows, so the stored item is only seen by code that reads
        // mDetailItem.
        this.mDetailItem = DetailItem;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
                // Any non-zero value keeps hasPendingBindings true until the next executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than BR.detailItem returns false and stores nothing.
        if (BR.detailItem == variableId) {
            setDetailItem((com.calvivel.app.ui.detail.GoodsImagesComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
