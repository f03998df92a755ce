/*
 * Marks a frame holding one image as selected or not, based on the selected ObservableBoolean of
 * the superclass's item field. executeBindings reads item.getSelected(), registers that observable
 * as watched field 0, and passes its value to ViewExtensions.setViewSelected. When the observable
 * changes later, onFieldChange routes the report to onSelectedChanged. That method sets bit 0x1,
 * so the next pass applies the new value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class FilterItemBinding2 extends ImageItemBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the image, found by id. Slot 0 is the root frame, found by its binding tag.
        sViewsWithIds.put(R.id.img_filter, 1);
    }

    // values
    private long mDirtyFlags = -1L;

    private FilterItemBinding2(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 1 reserves the single watched-field slot used for the selected observable.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[0]
                , (AspectRatioCornersImageView) bindings[1]);
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public FilterItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit and part of the 0x7 mask tested in executeBindings.
            mDirtyFlags = 0x4L;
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

    private boolean onSelectedChanged(ObservableBoolean item, int fieldId) {
        // Only fieldId 0 marks the selection dirty. Any other id returns false and changes no
        // flags.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.calvivel.app.common.viewholder.FilterGroup item = this.item;

        // Defaults to false, so a null item or a null observable shows the frame as not selected.
        boolean isSelected = false;
        if ((dirtyFlags & 0x7L) != 0) {


            @Nullable ObservableBoolean selected = null;
            if (item != null) {
                // read item.selected
                selected = item.getSelected();
            }
            // This runs even when selected is null. It replaces whatever observable was watched in
            // slot 0, so the binding stops following the flag of a previous item.
            updateRegistration(0, selected);


            if (selected != null) {
                // read item.selected.get()
                isSelected = selected.get();
            }
        }
        // Example: selected.set(true) reports field 0 and onSelectedChanged sets 0x1. Since 0x1 &
        // 0x7 is nonzero, this call receives true.
        if ((dirtyFlags & 0x7L) != 0) {
            com.calvivel.app.common.util.ViewExtensions.setViewSelected(this.frameLayout, isSelected);
        }
    }

    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected here.
        return false;
    }
}
