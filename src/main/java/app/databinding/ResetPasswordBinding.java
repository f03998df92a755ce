/*
 * Holds the views of a reset-password form. These are a back button, a title, tips, a response
 * area, two password fields with clear and toggle buttons and error tips, a status group, submit
 * and cancel buttons and a loading overlay. The 22 non-root views are found by id into slots 1 to
 * 22, and the ConstraintLayout root fills slot 0. None carries an expression, so the class accepts
 * no variables and executeBindings only takes and clears the dirty mask under a lock. The
 * constructor passes views to the base class by slot number, and the trailing six arguments partly
 * repeat slots passed earlier.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;

import com.calvivel.app.R;
import com.calvivel.app.ui.widget.AVDLoadingView;

public class ResetPasswordBinding extends FormBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.iv_divider, 3);
        sViewsWithIds.put(R.id.tv_reset_password_tips, 4);
        sViewsWithIds.put(R.id.tv_response_tips_bg, 5);
        sViewsWithIds.put(R.id.iv_response, 6);
        sViewsWithIds.put(R.id.tv_response_tips, 7);
        sViewsWithIds.put(R.id.tv_password, 8);
        sViewsWithIds.put(R.id.et_password, 9);
        sViewsWithIds.put(R.id.btn_clear_psd, 10);
        sViewsWithIds.put(R.id.btn_toggle_pwd, 11);
        sViewsWithIds.put(R.id.tv_password_error_tips, 12);
        sViewsWithIds.put(R.id.tv_password_confirm, 13);
        sViewsWithIds.put(R.id.et_password_confirm, 14);
        sViewsWithIds.put(R.id.tv_password_confirm_error_tips, 15);
        sViewsWithIds.put(R.id.btn_clear_psd_confirm, 16);
        sViewsWithIds.put(R.id.btn_toggle_pwd_confirm, 17);
        sViewsWithIds.put(R.id.group_status, 18);
        sViewsWithIds.put(R.id.btn_activate_submit, 19);
        sViewsWithIds.put(R.id.btn_cancel_inactivate, 20);
        sViewsWithIds.put(R.id.loading_layout, 21);
        // Each number here is the index the constructor reads back from the bindings array.
        // Changing one means changing the matching cast there.
        sViewsWithIds.put(R.id.loading, 22);
    }


    public ResetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[19], (TextView) bindings[20], (ImageButton) bindings[10], (ImageButton) bindings[16], (ImageButton) bindings[11], (ImageButton) bindings[17], (EditText) bindings[9], (EditText) bindings[14], (Group) bindings[18], (ImageView) bindings[1], (View) bindings[3], (ImageView) bindings[17], (AVDLoadingView) bindings[22], (FrameLayout) bindings[21], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[12], (TextView) bindings[4], (TextView) bindings[7], (View) bindings[5], (TextView) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageView) bindings[6]);
        mRoot = (ConstraintLayout) bindings[0];
        // The root's tag served only mapBindings, so it is cleared so that later scans do not
        // treat it as a binding tag.
        mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRoot;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists, because the layout has no variables or observables. It keeps
            // hasPendingBindings true until the first executeBindings.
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }
}
