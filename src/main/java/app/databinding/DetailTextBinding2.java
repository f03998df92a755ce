/*
 * Binds a single TextView that is both the root and the only slot. It accepts an item variable of
 * type GoodsDesComponent but shows nothing from it: setItem only stores the reference, and
 * executeBindings only clears the pending flag.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.calvivel.app.ui.detail.GoodsDesComponent;

public class DetailTextBinding2 extends DetailTextBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    private DetailTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.titleView.setTag(null);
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
            // Bit 2 marks a full invalidate; this class sets no other bit.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(GoodsDesComponent item) {
        // No dirty bit is set and no rebind is requested, and executeBindings reads nothing from
        // mItem, so this call changes no view.
        this.mItem = item;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public DetailTextBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for the item id even though no view changes; any other id returns false.
        if (BR.item == variableId) {
            setItem((GoodsDesComponent) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
