/*
 * Binds a FilterTabItem to one CheckedTextView, showing the item's title and checking the view
 * from the item's observable selected value. setItem, invalidateAll and observable change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes the bits
 * and updates only the parts they cover. The selected observable is registered in slot 1, so its
 * changes come back through onFieldChange.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.common.util.ViewExtensions;
import com.calvivel.app.common.viewholder.FilterTabItem;


public class ToggleItemBindingImpl extends ViewHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final CheckedTextView checkedText;

    @Nullable
    private FilterTabItem mItem;

    /**
     * Bits: 0x1 index, 0x2 selected, 0x4 item, 0x8 full refresh. The value is -1 before the
     * constructor's first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ToggleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ToggleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View
            root, Object[] bindings) {
        // Reserves two observable slots: 0 for an index ObservableInt and 1 for the selected
        // ObservableBoolean.
        super(bindingComponent, root, 2
            );
        this.checkedText = (CheckedTextView) bindings[0];
        this.checkedText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Routes a change from a registered observable by its slot number to the handler that sets
     * that slot's bit.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIndex(androidx.databinding.ObservableInt Index, int fieldId) {
        // Field id 0 means the observable's value as a whole changed; any other id is ignored and
        // reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelected(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable FilterTabItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners on this binding with property id 35.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Nullable
    @Override
    public FilterTabItem getItem() {
        return mItem;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterTabItem item = mItem;
        ObservableBoolean itemSelected = null;
        boolean itemSelectedGet = false;

        // 0xf covers all four bits; 0xd is index, item and full refresh; 0xe is selected, item and
        // full refresh; 0xc is item and full refresh. Example: a selected change sets only 0x2,
        // which passes 0xe but not 0xd or 0xc, so only the checked state is redone. setItem sets
        // 0x4, which passes all three masks.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                // Clears slot 0, so no index observable stays registered.
                updateRegistration(0, (ObservableInt) null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                itemSelected = (item != null) ? item.getSelected() : null;
                // Registering the current item's selected value replaces the listener on the
                // previous one. With a null item the slot is cleared and the view ends up
                // unchecked.
                updateRegistration(1, itemSelected);
                itemSelectedGet = (itemSelected != null) ? itemSelected.get() : false;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                ViewExtensions.setBoldText(this.checkedText, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                this.checkedText.setChecked(itemSelectedGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // A null item gives the view null text.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkedText, (item != null) ? item.getTitle() : null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the item variable is accepted; any other id returns false.
        if (BR.item == variableId) {
            setItem((FilterTabItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
