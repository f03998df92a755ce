/*
 * Binds a layout with a text field, four images, a submit frame, a loading view, spacers and text
 * views. The constructor resolves the root and seventeen children by id and hands them to the
 * SearchBarBinding2 constructor. No value in the layout depends on data or observables, so the
 * binding's own work is limited to one dirty bit. invalidateAll sets it and schedules a pass,
 * hasPendingBindings tests it under the lock, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class PhoneInputBinding extends SearchBarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every child view is located by id and stored in the slot given here. The root takes slot
        // 0 through its layout tag, so numbering starts at 1.
        sViewsWithIds.put(R.id.top_space, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_closed, 3);
        sViewsWithIds.put(R.id.tv_sub_title, 4);
        sViewsWithIds.put(R.id.edit_space, 5);
        sViewsWithIds.put(R.id.iv_national_flag, 6);
        sViewsWithIds.put(R.id.iv_arrow, 7);
        sViewsWithIds.put(R.id.tv_phone_prefix, 8);
        sViewsWithIds.put(R.id.edit, 9);
        sViewsWithIds.put(R.id.iv_clear, 10);
        sViewsWithIds.put(R.id.tv_error, 11);
        sViewsWithIds.put(R.id.tv_clear, 12);
        sViewsWithIds.put(R.id.tv_submit, 13);
        sViewsWithIds.put(R.id.space, 14);
        sViewsWithIds.put(R.id.tv_to_notif, 15);
        sViewsWithIds.put(R.id.layout_submit, 16);
        sViewsWithIds.put(R.id.loading, 17);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // values
    private long mDirtyFlags = -1L;

    private PhoneInputBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow the superclass order rather than slot order. Slot 9 is the EditText,
        // slot 16 the FrameLayout registered as layout_submit, and slot 17 the AVDLoadingView, so
        // the casts must keep these types if ids are renumbered.
        super(bindingComponent, root, 0
                , (EditText) bindings[9]
                , (TextView) bindings[5]
                , (ImageView) bindings[7]
                , (ImageView) bindings[10]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (FrameLayout) bindings[16]
                , (AVDLoadingView) bindings[17]
                , (View) bindings[14]
                , (Space) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (TextView) bindings[15]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, before setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public PhoneInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root plus the 17 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag doubles as the full-rebind marker.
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
        // There is nothing to update, so the pass only resets the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so the call always reports false.
        return false;
    }
}
