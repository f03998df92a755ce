/*
 * Holds the views of one address row (a check box, edit and delete icons, name, label and address
 * texts, and a divider) plus the address shown in them. A subclass supplies the views through the
 * protected constructor and implements setAddress. getAddress only reads the protected address
 * field, so it returns a value only once that subclass has stored one there.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.repository.vo.UserAddressNode;

public abstract class AddressItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView editIcon;
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView addressText;
    protected UserAddressNode address;

    /**
     * Each view arrives already found in the layout and is stored once in its final field, so
     * later code uses it without another lookup.
     */
    protected AddressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox, ImageView editIcon, ImageView deleteIcon, TextView nameText, View divider,
        TextView labelText, TextView addressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.editIcon = editIcon;
        this.deleteIcon = deleteIcon;
        this.nameText = nameText;
        this.divider = divider;
        this.labelText = labelText;
        this.addressText = addressText;
    }

    public abstract void setAddress(@Nullable UserAddressNode address);

    @Nullable
    public UserAddressNode getAddress() {
        return address;
    }
}
