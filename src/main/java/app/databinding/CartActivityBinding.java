/*
 * Binds the cart screen's layout without any variables of its own. The constructor locates its
 * views once, hands them to the superclass fields, and links an included layout whose binding
 * becomes the child cartSummary. Every rebinding step forwards to that child: invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each cover both this binding and
 * cartSummary. A change reported by the child sets a dirty bit here, so hasPendingBindings stays
 * true until the next pass clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvivel.app.R;
import com.calvivel.app.ui.cart.CartNumLayout;

public class CartActivityBinding extends CartBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The view in slot 1 (the FrameLayout passed to the superclass) includes
        // layout_notif_guide, and that include's binding is stored in slot 2, which the
        // constructor casts to FourTextBinding.
        sIncludes.setIncludes(1, new String[]{"layout_notif_guide"}, new int[]{2}, new int[]{R.layout.layout_notif_guide});
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots 3 through 8 of the array that mapBindings fills. Slot 0 is the
        // root and slots 1 and 2 come from the include above, so the size 9 must cover all of
        // them.
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.btnSupport, 5);
        sViewsWithIds.put(R.id.cart_container, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    private final ConstraintLayout mboundView0;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2, the bit that
     * stands for a full rebind.
     */
    private long mDirtyFlags = -1L;

    public CartActivityBinding(DataBindingComponent bindingComp, View root) {
        this(bindingComp, root, ViewDataBinding.mapBindings(bindingComp, root, 9, sIncludes, sViewsWithIds));
    }

    private CartActivityBinding(DataBindingComponent bindingComp, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; its single id, 0, is the included binding
        // that onFieldChange handles.
        super(bindingComp, root, 1
                , (ImageView) bindings[5]
                , (CartNumLayout) bindings[6]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[1]
                , (FourTextBinding) bindings[2]
                , (RecyclerView) bindings[8]
                , (SwipeRefreshLayout) bindings[7]
                , (TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (app.databinding.FourTextBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.calvivel.app.ui.cart.CartNumLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags mapBindings used to find views once the views are mapped. setRootTag
        // then stores this binding on the root view.
        this.container.setTag(null);
        setContainedBinding(this.cartSummary);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child must be invalidated as well, because executeBindings here only runs the
        // child's pending bindings.
        cartSummary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too.
        if (cartSummary.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cartSummary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            // Local field 0 is the included binding; any other id is ignored and returns false.
            return onChangeIncludedLayout((FourTextBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludedLayout(FourTextBinding IncludedLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Field id 0 marks bit 0x1, which only keeps hasPendingBindings true until the
                    // next pass clears it.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are discarded unread, since no view here depends on a variable. Only the
            // included binding's pending work is run.
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.cartSummary);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
