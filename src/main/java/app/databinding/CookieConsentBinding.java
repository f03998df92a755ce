/*
 * Binds a layout of two buttons, a back image, a divider, a radio group with two radio buttons,
 * and several text views. The constructor locates the root and seventeen children by id and passes
 * them to the RadioFilterBinding constructor. Nothing in the layout is bound to data, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit,
 * and setVariable rejects everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class CookieConsentBinding extends RadioFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array. Slot 0 is reserved for the root, which
        // mapBindings finds by its layout tag rather than by id.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_cookies_explain, 3);
        sViewsWithIds.put(R.id.btn_accept, 4);
        sViewsWithIds.put(R.id.tv_strictly_cookies, 5);
        sViewsWithIds.put(R.id.tv_strictly_on, 6);
        sViewsWithIds.put(R.id.tv_strictly_info, 7);
        sViewsWithIds.put(R.id.tv_preferences_cookies, 8);
        sViewsWithIds.put(R.id.tv_preferences_on, 9);
        sViewsWithIds.put(R.id.tv_preferences_info, 10);
        sViewsWithIds.put(R.id.tv_analytics_cookies, 11);
        sViewsWithIds.put(R.id.rg_switch, 12);
        sViewsWithIds.put(R.id.rb_off, 13);
        sViewsWithIds.put(R.id.rb_on, 14);
        sViewsWithIds.put(R.id.tv_analytics_info, 15);
        sViewsWithIds.put(R.id.divider, 16);
        sViewsWithIds.put(R.id.btn_confirm, 17);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // values
    private long mDirtyFlags = -1L;

    private CookieConsentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. Each cast must match
        // the type of the view registered under that slot; for example, slot 12 is the RadioGroup
        // and slots 13 and 14 are its RadioButtons.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[17]
                , (View) bindings[16]
                , (ImageView) bindings[1]
                , (RadioButton) bindings[13]
                , (RadioButton) bindings[14]
                , (RadioGroup) bindings[12]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[6]
                , (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag was only needed for mapping, so it is cleared before setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public CookieConsentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root slot plus the 17 id slots from the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit acts as the full-rebind marker. It makes hasPendingBindings true
            // until the next pass.
            mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No values are computed, so the pass only resets the bit.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so the result is always false.
        return false;
    }
}
