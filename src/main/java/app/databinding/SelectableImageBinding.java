/*
 * Binds a selectable filter image: the frame's selected state and the image's padding follow the
 * item's observable selected flag. setItem raises bit 0x2 and requests a rebind. executeBindings
 * reads item.selected, registers it as observed field 0 and writes both views. Later changes to
 * that ObservableBoolean reach onFieldChange, which sets bit 0x1 and, by returning true, schedules
 * a new pass without setItem being called again.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.common.viewholder.FilterGroup;
import com.calvivel.app.common.viewholder.FilterImageBlock;
import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class SelectableImageBinding extends ImageFrameBinding2  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the views here are located by binding tag, not by id: index 0 is the frame and
     * 1 the image, hence an array of two.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the selected flag registered in executeBindings, is observed; other
        // ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(ObservableBoolean object, int fieldId) {
        // Any other property id returns false and leaves the flags untouched.
        switch (fieldId) {
            // 0 stands for "all properties changed"
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@NonNull final FilterImageBlock Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean itemSelected1 = null;
        boolean itemSelected = false;
        final FilterGroup item = this.mItem;
        int padding = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (item != null) {
                    // read item.selected
                    itemSelected1 = item.getSelected();
                }
                // Called even when itemSelected1 is null. This drops any listener on a previous
                // item's flag, so only the current item's flag triggers rebinds.
                updateRegistration(0, itemSelected1);

                // With no item or no flag, itemSelected stays false, so the frame is unselected
                // and the padding is 0.
                if (itemSelected1 != null) {
                    // read item.selected.get()
                    itemSelected = itemSelected1.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // selected images get a padding of 2
                padding = itemSelected ? 2 : 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewExtensions.setViewSelected(this.frame, itemSelected);
            ViewExtensions.setPaddingAll(this.image, padding);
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
            // Only 0x4 remains, which the 0x7 mask still matches, so the next pass rereads the
            // item and registers its flag again.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag: 0x1 item.selected, 0x2 item, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public SelectableImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SelectableImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class to keep one observable slot, which holds the selected flag.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0], (AspectRatioCornersImageView) bindings[1]
            );
        this.frame.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Casts to FilterImageBlock, so a value of another type throws ClassCastException; other
        // ids return false.
        if (BR.item == variableId) {
            setItem((FilterImageBlock) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
