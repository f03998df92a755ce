/*
 * Binds a popup dialog layout whose seven child views are all mapped by id. It has no variables or
 * observables, so executeBindings touches no view. The constructor maps eight slots (the root plus
 * the seven listed ids) and passes the children to the base class in its parameter order. It then
 * ties the root to this binding and requests one pass, which only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.ui.widget.AspectRatioCornersImageView;

public class PopupDialogBinding extends ProductCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.calvivel.app.R.id.cl_content, 1);
        sViewsWithIds.put(com.calvivel.app.R.id.iv_top, 2);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_title, 3);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_sub_title, 4);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_yes, 5);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_close_bg, 6);
        sViewsWithIds.put(com.calvivel.app.R.id.tv_close, 7);
    }

    // views
    private final ConstraintLayout mRootView;
    private long mDirtyFlags = -1L;

    public PopupDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PopupDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, tv_close (slot 7) is passed as the
        // ImageView and tv_close_bg (slot 6) as the plain View.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1],
                (AspectRatioCornersImageView) bindings[2], (ImageView) bindings[7],
                (View) bindings[6], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5]
        );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        // Ties the root view to this binding, so the binding can be looked up from the root later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses. It keeps hasPendingBindings true until
            // executeBindings clears it.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
