/*
 * Binds an address entry screen: a back icon, title, an address input layout, a default-address
 * check box and a submit text. It also includes a status layout whose own binding is nested as
 * toolbarLayout. The outer binding watches the nested one as its single observed field. It
 * forwards invalidation, the lifecycle owner and pending-binding checks to it, and runs the nested
 * bindings during its own executeBindings. No variables are declared, so the outer pass only
 * clears its flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.calvivel.app.R;
import com.calvivel.app.ui.me.address.InputAddressLayout;

public class InputAddressBinding extends AddressFormBinding {

    private static final ViewDataBinding.IncludedLayouts SECTION_INCLUDES;
    private static final SparseIntArray SECTION_VIEWS;

    static {
        // Nine slots in total. Slot 0, the root, contains the refresh_status_item include, and
        // that include's binding is placed in slot 1.
        SECTION_INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        SECTION_INCLUDES.setIncludes(0, new String[]{"refresh_status_item"}, new int[]{1}, new int[]{R.layout.refresh_status_item});
        SECTION_VIEWS = new SparseIntArray();
        SECTION_VIEWS.put(R.id.iv_back, 2);
        SECTION_VIEWS.put(R.id.tv_title, 3);
        SECTION_VIEWS.put(R.id.content_space, 4);
        SECTION_VIEWS.put(R.id.layout_input, 5);
        SECTION_VIEWS.put(R.id.select_default, 6);
        SECTION_VIEWS.put(R.id.bottom_space, 7);
        SECTION_VIEWS.put(R.id.tv_submit, 8);
    }

    private final ConstraintLayout rootLayout;
    // Bit 0: included refresh status layout changed; bit 1: full rebind requested.
    private long mDirtyFlags = -1L;

    private InputAddressBinding(DataBindingComponent component, View root, Object[] bindings) {
        // A field count of 1 reserves observer slot 0 for the nested status binding. The check box
        // in slot 6 is passed twice, so two parent fields hold the same view.
        super(component, root, 1,
                (Space) bindings[7], (View) bindings[4], (ImageView) bindings[2],
                (InputAddressLayout) bindings[5], (LoadingItemBinding) bindings[1],
                (CheckBox) bindings[6], (TextView) bindings[8], (TextView) bindings[3]
            , (android.widget.CheckBox) bindings[6]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Makes this binding the container of the nested status binding, so the nested one's
        // rebind requests go through this one.
        setContainedBinding(toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    public InputAddressBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, SECTION_INCLUDES, SECTION_VIEWS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 1; bit 0 is left for changes reported by the nested binding.
            mDirtyFlags = 2L;
        }
        // Forwards invalidation so the nested views are refreshed in the same rebind.
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // With the outer flags clear, the answer depends on whether the nested binding still has
        // pending work.
        return toolbarLayout.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localIndex, Object obj, int fieldId) {
        // Slot 0 is the only observed field, the nested status binding; any other index returns
        // false.
        switch (localIndex) {
            case 0: {
                return onChangeRefreshStatus((LoadingItemBinding) obj, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeRefreshStatus(LoadingItemBinding vb, int fieldId) {
        // fieldId 0 is BR._all, the id sent when the observed object changes as a whole. The
        // change is recorded in bit 0, and true requests a rebind. Other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner down so the nested binding observes lifecycle-aware data under the same
        // owner.
        toolbarLayout.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the nested binding's pending work in the same pass, after the outer flags are
        // cleared.
        ViewDataBinding.executeBindingsOn(toolbarLayout);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
