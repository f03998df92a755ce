/*
 * Binds a screen layout with a toolbar and an included refresh_status_item, whose binding is held
 * as a LoadingItemBinding in contentLayout. The include is registered as contained. invalidateAll,
 * hasPendingBindings and executeBindings then pass through to it, so refreshing this binding also
 * refreshes the include. The parent has no expressions of its own and declares no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calvivel.app.R;

public class ToolbarRefreshBindingImpl extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 3 equals the slot count passed to mapBindings. The root at index 0 includes
        // refresh_status_item, placing its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"refresh_status_item"},
            new int[] {1},
            new int[] {R.layout.refresh_status_item});
        // The toolbar id takes slot 2, after the root at 0 and the include at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    @NonNull
    private final ConstraintLayout constraintLayout;
    private long mDirtyFlags = -1L;

    private ToolbarRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 gives the single observed slot 0 for the included binding.
        // bindings[1] and bindings[2] must match the slots set in the static block.
        super(bindingComponent, root, 1
                , (LoadingItemBinding) bindings[1]
                , (Toolbar) bindings[2]
        );
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        // Ties contentLayout's rebind requests to this parent so they are scheduled through it.
        setContainedBinding(this.contentLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 marks a full refresh, and the included binding is invalidated alongside
                // the parent.
                mDirtyFlags = 0x2L;
        }
        contentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include keeps the parent reported as pending.
        if (contentLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRefreshStatus((LoadingItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A whole-object change (fieldId 0) on the observed include sets bit 0x1 and triggers a
     * rebind; other field ids are ignored.
     */
    private boolean onChangeRefreshStatus(LoadingItemBinding RefreshStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After clearing its own mask, the parent runs the included binding's pending updates.
        executeBindingsOn(contentLayout);
    }

    public ToolbarRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared on this layout, so the call always reports that nothing was
        // set.
        return false;
    }
}
