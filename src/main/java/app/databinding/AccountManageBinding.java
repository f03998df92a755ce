/*
 * Binds the account-management screen's layout, which declares no data variables, so the class
 * only locates its views and keeps the dirty-flag bookkeeping the data-binding runtime expects.
 * The public constructor runs mapBindings once to collect every view by slot number and hands the
 * slots to the ReviewFormBinding4 constructor in that constructor's parameter order. After that,
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings has no expressions
 * to evaluate and just clears the flag.
 */
package app.databinding;

import android.view.View;

import com.calvivel.app.R;

public class AccountManageBinding extends ReviewFormBinding4 {

    /**
     * A null value tells mapBindings the layout has no included layouts to resolve.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIds;
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    static {
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.iv_back, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.iv_divider0, 3);
        viewIds.put(R.id.tv_email_tips, 4);
        viewIds.put(R.id.tv_email, 5);
        viewIds.put(R.id.iv_divider1, 6);
        viewIds.put(R.id.tv_sms, 7);
        viewIds.put(R.id.tv_add_sms, 8);
        viewIds.put(R.id.tv_area_code, 9);
        viewIds.put(R.id.tv_phone_number, 10);
        viewIds.put(R.id.tv_change_sms, 11);
        viewIds.put(R.id.iv_divider5, 12);
        viewIds.put(R.id.tv_sms_info, 13);
        viewIds.put(R.id.iv_divider2, 14);
        viewIds.put(R.id.tv_delete_account, 15);
        viewIds.put(R.id.iv_account_mgr_more, 16);
        viewIds.put(R.id.iv_divider_bottom, 17);
    }

    public AccountManageBinding(androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // mapBindings walks the inflated view tree once and returns an array indexed by the slot
        // numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }

    private AccountManageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Passes 0 local observable fields and casts each slot to the type expected at that
        // position of the superclass constructor. The slot order follows those parameters rather
        // than the slot numbers, so a slot moved to the wrong position fails with a
        // ClassCastException at inflation.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.view.View) bindings[17]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[2]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        this.root.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no bound expressions, a binding pass only resets the dirty state to 0.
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
            // The single bit 0x1 is enough to make hasPendingBindings report true until the next
            // pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
