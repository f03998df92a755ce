/*
 * Binds an address list row: the constructor maps the row's seven id'd views into an eight-slot
 * array, hands them to the superclass and marks everything dirty. setAddress, and setVariable for
 * BR.address, store the address and set dirty bit 1, while invalidateAll sets the flags to bit 2.
 * executeBindings only clears the flags, so the stored address is written to no view here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.calvivel.app.repository.vo.UserAddressNode;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.BR;
import com.calvivel.app.R;

/** The binding of {@code my_adress_layout_item}: it looks up the views of AddressItemBinding and keeps its variables. */
public class AddressItemBinding2 extends AddressItemBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is not mapped or
     * read.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.check_box, 1);
        sViewsWithIds.put(R.id.edit_icon, 2);
        sViewsWithIds.put(R.id.delete_icon, 3);
        sViewsWithIds.put(R.id.name_text, 4);
        sViewsWithIds.put(R.id.divider, 5);
        sViewsWithIds.put(R.id.label_text, 6);
        sViewsWithIds.put(R.id.address_text, 7);
    }

    /**
     * Bit 1 means the address changed and bit 2 means a full rebind; the value is -1 until the
     * constructor's invalidateAll runs. Any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public AddressItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AddressItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that id, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (CheckBox) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (TextView) bindings[4], (View) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setAddress(UserAddressNode address) {
        this.address = address;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.address is accepted, and a value that is not a UserAddressNode fails the cast;
        // any other id returns false, so the caller can tell the variable was not handled.
        if (BR.address == variableId) {
            setAddress((UserAddressNode) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
