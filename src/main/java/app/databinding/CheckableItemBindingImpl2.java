/*
 * Binds a checkable filter row to a FilterGroup item. The row holds a root ConstraintLayout, a
 * CheckedTextView checkbox, a CheckedTextView label and an image. setItem stores the item and
 * marks bit 0x2. When the item's ObservableBoolean selected fires, onFieldChange marks bit 0x1.
 * invalidateAll marks bit 0x4. Each setter then requests a rebind, and executeBindings later reads
 * and clears these bits under the object's lock, then writes only the views whose bits are set.
 * The selected observable is re-registered on observer slot 0 on every pass that touches the item,
 * so the listener follows whichever item is current.
 */
package app.databinding;

import com.calvivel.app.BR;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CheckableItemBindingImpl2 extends CheckableItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CheckableItemBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots correspond to the casts below: 0 is the root layout, 1 the checkbox, 2
        // the label and 3 the image. No id map or includes are passed, so only tagged views are
        // found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CheckableItemBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot, slot 0, which executeBindings uses
        // for item.selected.
        super(bindingComponent, root, 1
            , (android.widget.CheckedTextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.CheckedTextView) bindings[2]
            );
        // Clearing the tags after mapping stops these views from being treated as unbound tagged
        // views by a later bind on the same hierarchy.
        this.checkbox.setTag(null);
        this.image.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedLabel.setTag(null);
        setRootTag(root);
        // This forces a first full pass, so the views show the item state even if setItem is never
        // called.
        invalidateAll();
    }

    /**
     * REBIND_ITEM is the property id passed to notifyPropertyChanged when the item changes.
     * REBIND_SELECTED is the field id that onChangeSelected accepts as a change.
     */
    private static final int REBIND_ITEM = 35;
    private static final int REBIND_SELECTED = 0;

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones starting value of the field, means a pass
            // is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits and leaves only 0x4. This is harmless,
                // because 0x4 falls inside both the 0x7 and 0x6 masks, so the next pass rewrites
                // every bound view.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot. Any other localFieldId returns false, and no
                // rebind is requested.
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // A notification with any other field id returns false and leaves the flags unchanged, so
        // the view keeps its old checked state until the next full pass.
        if (fieldId == REBIND_SELECTED) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.calvivel.app.common.viewholder.FilterGroup Item) {
        // The field is written before the bit is set, so a pass triggered by this bit always reads
        // the new item.
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(REBIND_ITEM);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared together under the lock. A change that arrives
            // while views are being written sets fresh bits and schedules another pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.calvivel.app.common.viewholder.FilterGroup item = mItem;
        int selectedButtonViewGONE = 0;
        boolean Selected = false;
        androidx.databinding.ObservableBoolean selected = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // The title is re-read only when the item or init bit is set. If only selected fired
            // (0x1), itemTitle stays null, but the text write below is skipped as well.
            if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }

                // read item.selected
                selected = (item != null) ? item.getSelected() : null;
            // This moves slot 0's listener onto the current item's observable, so a later change
            // on the old item's observable no longer reaches this row.
            updateRegistration(0, selected);

            if (selected != null) {
                // read item.selected.get()
                Selected = selected.get();
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if(Selected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read item.selected.get() ? View.VISIBLE : View.GONE
                selectedButtonViewGONE = ((Selected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, if only selected flipped to true (flags 0x1), both checkable views become
        // checked and the image becomes VISIBLE, while the label text is left untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            this.checkbox.setChecked(Selected);
            this.image.setVisibility(selectedButtonViewGONE);
            this.selectedLabel.setChecked(Selected);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null title (no item) is handed to the adapter as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectedLabel, itemTitle);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.selected
        flag 1 (0x2L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): item.selected.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.selected.get() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the item variable id is accepted. Any other id returns false, so the caller can
        // tell that the variable does not belong to this layout.
        if (BR.item == variableId) {
            setItem((com.calvivel.app.common.viewholder.FilterGroup) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
