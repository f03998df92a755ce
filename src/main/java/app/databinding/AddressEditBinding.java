/*
 * Binds the address form layout's views into the fields of AddressFormBinding2. It has no data
 * variables, so binding only tracks whether a rebind is pending. The public constructor walks the
 * inflated view tree with the id table to fill a 45-slot array. The private constructor then casts
 * each slot into the superclass constructor's parameters. executeBindings, hasPendingBindings and
 * invalidateAll share the dirtyFlags word under the object lock, and a rebind writes no view
 * values: it only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class AddressEditBinding extends AddressFormBinding2 {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. Slots run from 1 to 44, so the
     * array must hold 45 entries. Slot 0 appears nowhere in this table; it is the slot later cast
     * to the NestedScrollView.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.top_space1, 1);
        viewsWithIds.put(R.id.et_first_name, 2);
        viewsWithIds.put(R.id.view_first, 3);
        viewsWithIds.put(R.id.tv_first_name, 4);
        viewsWithIds.put(R.id.tv_first_re, 5);
        viewsWithIds.put(R.id.et_last_name, 6);
        viewsWithIds.put(R.id.view_last, 7);
        viewsWithIds.put(R.id.tv_last_name, 8);
        viewsWithIds.put(R.id.tv_last_re, 9);
        viewsWithIds.put(R.id.et_phone, 10);
        viewsWithIds.put(R.id.view_phone, 11);
        viewsWithIds.put(R.id.tv_phone, 12);
        viewsWithIds.put(R.id.tv_phone_re, 13);
        viewsWithIds.put(R.id.et_company, 14);
        viewsWithIds.put(R.id.tv_company, 15);
        viewsWithIds.put(R.id.top_space2, 16);
        viewsWithIds.put(R.id.et_address1, 17);
        viewsWithIds.put(R.id.view_address1, 18);
        viewsWithIds.put(R.id.tv_address1, 19);
        viewsWithIds.put(R.id.tv_address1_re, 20);
        viewsWithIds.put(R.id.et_address2, 21);
        viewsWithIds.put(R.id.tv_address2, 22);
        viewsWithIds.put(R.id.top_space3, 23);
        viewsWithIds.put(R.id.et_country, 24);
        viewsWithIds.put(R.id.view_country, 25);
        viewsWithIds.put(R.id.iv_country_arrow, 26);
        viewsWithIds.put(R.id.tv_country, 27);
        viewsWithIds.put(R.id.tv_country_re, 28);
        viewsWithIds.put(R.id.et_city, 29);
        viewsWithIds.put(R.id.view_city, 30);
        viewsWithIds.put(R.id.tv_city, 31);
        viewsWithIds.put(R.id.tv_city_re, 32);
        viewsWithIds.put(R.id.group_province, 33);
        viewsWithIds.put(R.id.et_province, 34);
        viewsWithIds.put(R.id.view_province, 35);
        viewsWithIds.put(R.id.iv_province_arrow, 36);
        viewsWithIds.put(R.id.tv_province, 37);
        viewsWithIds.put(R.id.tv_province_re, 38);
        viewsWithIds.put(R.id.et_zip, 39);
        viewsWithIds.put(R.id.view_zip, 40);
        viewsWithIds.put(R.id.tv_zip, 41);
        viewsWithIds.put(R.id.tv_zip_re, 42);
        viewsWithIds.put(R.id.group_red_bg, 43);
        viewsWithIds.put(R.id.group_re, 44);
    }
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true before any
     * invalidation. invalidateAll later sets it to 1, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    /**
     * Fills a 45-entry array, one more than the highest slot (44) in the id table, and hands it to
     * the private constructor.
     */
    public AddressEditBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, includes, viewsWithIds));
    }
    /**
     * Each cast must sit in the same position as the matching superclass parameter; moving one
     * puts a view into the wrong field or fails the cast. The leading 0 is the number of observed
     * local fields, which matches onFieldChange handling none.
     */
    private AddressEditBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.EditText) bindings[39]
            , (androidx.constraintlayout.widget.Group) bindings[33]
            , (androidx.constraintlayout.widget.Group) bindings[44]
            , (androidx.constraintlayout.widget.Group) bindings[43]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[36]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[40]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[39]
            , (androidx.constraintlayout.widget.Group) bindings[33]
            , (androidx.constraintlayout.widget.Group) bindings[44]
            , (androidx.constraintlayout.widget.Group) bindings[43]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[42]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[40]
            );
        // Clears the tag of the root scroll view once mapBindings has located it.
        this.scrollContent.setTag(null);
        // Stores this binding on the root view so the root can be mapped back to this binding
        // object.
        setRootTag(root);

        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
