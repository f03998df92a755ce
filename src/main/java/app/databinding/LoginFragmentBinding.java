/*
 * Binds a login screen layout with email and password fields, clear and toggle buttons, sign-in
 * and create-account buttons, a response tip area and a loading view, with no bound variables. The
 * constructor maps the tree into 25 slots, passes views from slots 1 to 24 to ItemToolbarBinding
 * and keeps the coordinator root from slot 0. Because nothing is bound, executeBindings only
 * clears mDirtyFlags, and invalidateAll and hasPendingBindings just set and test that flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class LoginFragmentBinding extends ItemToolbarBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets its own slot from 1 to 24, and mapBindings places the view with that id at that
     * index. A view missing from the layout leaves its slot null.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calvivel.app.R.id.top_bg, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_back, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_calvivel_perks, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_login_tips_1, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_login_tips_2, 5);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_login_tips_3, 6);
        sViewsWithIds.put(com.calvivel.app.R.id.bottom_space, 7);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 8);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_response_tips_bg, 9);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_response, 10);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_response_tips, 11);
        sViewsWithIds.put(com.calvivel.app.R.id.group_status, 12);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_email, 13);
        sViewsWithIds.put(com.calvivel.app.R.id.et_email, 14);
        sViewsWithIds.put(com.calvivel.app.R.id.btn_clear_email, 15);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_password, 16);
        sViewsWithIds.put(com.calvivel.app.R.id.et_password, 17);
        sViewsWithIds.put(com.calvivel.app.R.id.btn_clear_psd, 18);
        sViewsWithIds.put(com.calvivel.app.R.id.btn_toggle_pwd, 19);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_forgot_password, 20);
        sViewsWithIds.put(com.calvivel.app.R.id.btn_sign_in, 21);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_create_account_tip, 22);
        sViewsWithIds.put(com.calvivel.app.R.id.btn_create_account, 23);
        sViewsWithIds.put(com.calvivel.app.R.id.loading, 24);
    }
    private long mDirtyFlags = -1L;
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    public LoginFragmentBinding(androidx.databinding.DataBindingComponent boundingComponent, View root) {
        // 25 is one more than the highest slot in the table, so slot 24, the loading view, fits in
        // the array.
        this(boundingComponent, root, ViewDataBinding.mapBindings(boundingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBinding(androidx.databinding.DataBindingComponent boundingComponent, View root, Object[] bindings) {
        // Passes 38 view arguments for 24 views. Slot 12 is given three times and slots 2, 9, 10,
        // 11, 14, 17, 18, 19, 20, 21, 23 and 24 twice each, so several parent fields point at the
        // same view. Slot 2 is cast to both ImageButton and ImageView, so the view there must be
        // an ImageButton. The order must match the parent constructor's parameter list exactly.
        super(boundingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (com.calvivel.app.ui.widget.AVDLoadingView) bindings[24]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[15]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[12]
            );
        // Slot 0 is the coordinator root, kept privately here rather than exposed through the
        // parent.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Scheduling the first pass here makes hasPendingBindings true until the binding executes,
        // even though that pass changes no view.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, as the layout declares no variables.
        return false;
    }
}
